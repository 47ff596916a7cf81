/*
 * Works out every attribute of one algebraic move from its notation string once, at construction:
 * moving piece, destination square, promotion piece, disambiguation text, move type and check
 * flags. Each companion function parses the raw string on its own. getAmbiguitySolvantFor builds
 * on the other three by deleting whatever they found. solveAmbiguityBetween then uses that
 * leftover text to pick one piece among several candidates.
 */
package nl.obrador.chesspuzzles.model.PGN

import java.util.ArrayList
import java.util.regex.Pattern

import nl.obrador.chesspuzzles.model.board.Axis
import nl.obrador.chesspuzzles.model.board.BoardUtility
import nl.obrador.chesspuzzles.model.pieces.Piece

class PGNMove(val notation: String) {
    val type: PGNMoveType = PGNMoveType.typeFor(notation)
    val targetPiece: Char? = getTargetPieceFor(notation)
    val targetSquare: String? = getTargetSquareFor(notation)
    val promotionPiece: Char? = getPromotionCharacterFor(notation)
    val ambiguitySolvant: String? = getAmbiguitySolvantFor(notation)
    val isCheck: Boolean = notation.contains("+")
    val isCheckmate: Boolean = notation.contains("#")

    /**
     * Returns the first candidate whose rank (when the leftover text is a number) or file
     * (otherwise) matches. Returns null when there is no leftover text, no candidate list, or no
     * match.
     */
    fun solveAmbiguityBetween(eligiblePieces: ArrayList<Piece?>?): Piece? {
        var piece: Piece? = null
        if (eligiblePieces != null && ambiguitySolvant != null) {
            try {
                val y = ambiguitySolvant!!.toInt()
                for (eligiblePiece in eligiblePieces) {
                    if (eligiblePiece?.square != null) {
                        // Square y is compared with the rank minus one, so rank "1" selects y 0.
                        if (eligiblePiece.square!!.y == y - 1) {
                            piece = eligiblePiece
                            break
                        }
                    }
                }
            } catch (e: NumberFormatException) {
                for (eligiblePiece in eligiblePieces) {
                    if (eligiblePiece?.square != null) {
                        // A leftover that is not a number, such as "b" from "Nbd7", is compared
                        // with what getHRIndex returns for the X axis of the piece's square
                        // identifier.
                        val x = BoardUtility.getHRIndex(eligiblePiece.square!!.identifier, Axis.X)
                        if (x != null) {
                            if (x == ambiguitySolvant) {
                                piece = eligiblePiece
                                break
                            }
                        }
                    }
                }
            }
        }
        return piece
    }

    companion object {
        /**
         * The first character decides: "Nf3" gives 'N', a lowercase start such as "exd5" gives
         * pawn 'P', castling gives 'K', and an empty string gives null.
         */
        fun getTargetPieceFor(notation: String): Char? {
            if (notation.length < 1) return null
            var targetPiece = notation[0]
            if (notation.length == 2) {
                targetPiece = 'P' //Apparently two length strings have 'P' as target piece
            }
            if (PGNMoveType.isKingSideCastle(notation) || PGNMoveType.isQueenSideCastle(notation)) {
                targetPiece = 'K'
            }
            return if (targetPiece.isLowerCase()) 'P' else targetPiece
        }

        fun getTargetSquareFor(notation: String): String? {
            if (notation.length == 2) return notation //Two length strings are always the target squares.
            if (notation.length > 2) {
                // For longer strings the last lowercase letter-digit pair wins, so "Qh4xe1" gives
                // "e1", "e8=Q" gives "e8", and castling gives null.
                val pattern = Pattern.compile("[a-z]{1}[0-9]{1}")
                val matcher = pattern.matcher(notation)
                val matchValues = ArrayList<String>()
                while (matcher.find()) {
                    matchValues.add(matcher.group())
                }
                return if (matchValues.size == 0) null else matchValues[matchValues.size - 1]
            }
            return null
        }

        fun getPromotionCharacterFor(notation: String): Char? {
            val promotionPiece: Char?
            val rangeFrom = notation.indexOf('=')
            if (rangeFrom < 0) {
                return null
            } else if (notation.length > rangeFrom + 1) {
                promotionPiece = notation[rangeFrom + 1]
            } else {
                promotionPiece = null
            }
            return promotionPiece
        }

        /**
         * Returns what is left after removing the capture, check and promotion marks, the piece
         * letter, the target square and the promotion letter. "Nbd7" leaves "b", "exd5" leaves "e"
         * because the pawn 'P' is not in the text, and "Nf3" leaves nothing, so it returns null.
         */
        fun getAmbiguitySolvantFor(notation: String): String? {
            if (PGNMoveType.isCastle(notation)) return null
            var newNotation = notation
            newNotation = newNotation.replace("x", "")
            newNotation = newNotation.replace("+", "")
            newNotation = newNotation.replace("=", "")
            newNotation = newNotation.replace("#", "")
            val targetPiece = getTargetPieceFor(notation)
            val targetPieceString = targetPiece?.toString() ?: ""
            val targetSquare = getTargetSquareFor(notation) ?: ""
            var promotionPieceString: String = ""
            val promotionPiece = getPromotionCharacterFor(notation)
            promotionPiece?.let {
                promotionPieceString = it.toString()
            }
            // replace removes every occurrence, not just the first one.
            newNotation = newNotation.replace(targetPieceString, "")
            newNotation = newNotation.replace(targetSquare, "")
            newNotation = newNotation.replace(promotionPieceString, "")
            return if (newNotation.isEmpty()) null else newNotation
        }
    }
}
