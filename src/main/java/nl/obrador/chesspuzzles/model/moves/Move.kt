/*
 * A move between two squares with a move type, an optional linked square, an optional promotion
 * piece, and the PGN move it was matched to. generateFrom turns a parsed PGN move into one of the
 * moves the game's target piece can make. Equality ignores the attached PGN move, so generated
 * moves and compared moves match on board data alone.
 */
package nl.obrador.chesspuzzles.model.moves

import java.util.Objects
import nl.obrador.chesspuzzles.model.PGN.PGNMove
import nl.obrador.chesspuzzles.model.PGN.PGNMoveType
import nl.obrador.chesspuzzles.model.board.BoardUtility
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.game.Game
import nl.obrador.chesspuzzles.model.pieces.PieceType

class Move(
    var origin: Square, var destination: Square, @JvmField var type: MoveType) {

    var linkedSubjectSquare: Square? = null

    @JvmField
    var promotionPiece: PieceType? = null

    var pgnMove: PGNMove? = null

    constructor(origin: Square, destination: Square, type: MoveType, linkedSubjectSquare: Square?): this(origin, destination, type) {
        this.linkedSubjectSquare = linkedSubjectSquare
    }

    constructor(origin: Square, destination: Square, type: MoveType, promotionPiece: PieceType?): this(origin, destination, type) {
        this.promotionPiece = promotionPiece
    }

    /**
     * The squares and the linked square are deep copied. The promotion piece is shared, and the
     * PGN move is not carried over, so it stays null.
     */
    constructor(move: Move): this(move.origin.deepCopy(), move.destination.deepCopy(), move.type) {
        linkedSubjectSquare = move.linkedSubjectSquare?.deepCopy()
        promotionPiece = move.promotionPiece
    }

    companion object {
        /**
         * Find the generated Move that PGNMove represents, uses the game and board to obtain the correct move square
         */
        fun generateFrom(pgnMove: PGNMove, game: Game): Move? {

            val partyToMove = game.partyToMove

            val targetPiece = game.getTargetPieceFor(pgnMove) ?: return null

            val moves = targetPiece.getPossibleBasicMoves(game.board)

            val notation = pgnMove.notation

            if (pgnMove.type == PGNMoveType.Castle) {

                val castleMoves = moves.filter { it.type == MoveType.Castle }

                // Picks the castling direction from the notation. Both sides are normalized, so
                // only direction is compared and a castle move of any length along that direction
                // matches.
                val castleVector = when (PGNMoveType.isKingSideCastle(notation)) {

                    true -> partyToMove.castlingKingSideVector

                    else -> partyToMove.castlingQueenSideVector
                }.normalize()

                val move = castleMoves.firstOrNull {

                    BoardUtility.getVector(it.origin, it.destination).normalize() == castleVector
                }

                return move?.apply {

                    this.pgnMove = pgnMove
                }
            }

            val destinationSquare = BoardUtility.toSquare(pgnMove.targetSquare)

            val filtered = moves.filter { it.destination == destinationSquare }

            // A single candidate is returned without checking promotion, so an unambiguous
            // destination is accepted at once.
            if (filtered.size == 1) {

                val move = filtered.first()

                move.pgnMove = pgnMove

                return move
            }

            // With several candidates and a promotion in the notation, each promotion piece is
            // instantiated for the moving party. Its PGN id is then compared with the notation's,
            // and a promotion with no match gives null.
            if (pgnMove.promotionPiece != null) {

                filtered.forEach {
                    if (it.promotionPiece != null &&
                        pgnMove.promotionPiece == it.promotionPiece?.createInstanceOf(partyToMove)?.getPGNiD()) {

                        it.pgnMove = pgnMove

                        return it
                    }
                }

                return null
            }

            // Otherwise the first of several candidates is used, and an empty list gives null.
            return if (filtered.isNotEmpty()) {

                filtered[0].apply { this.pgnMove = pgnMove }
            } else {

                null
            }
        }
    }

    override fun equals(other: Any?): Boolean {

        if (other == null || this::class != other::class) {

            return false
        }

        other as Move

        val equalOriginsAndDestinations = this.origin == other.origin && this.destination == other.destination
        val sameType = this.type == other.type

        // Both must be null or both equal. pgnMove takes no part here, which matches hashCode.
        val equalLinkedSubjectSquares = linkedSubjectSquare?.let { it == other.linkedSubjectSquare } ?: (other.linkedSubjectSquare == null)

        val equalPromotionPieces = promotionPiece?.let { it == other.promotionPiece } ?: (other.promotionPiece == null)

        return equalOriginsAndDestinations && sameType && equalLinkedSubjectSquares && equalPromotionPieces
    }

    /**
     * Hashes the same five fields that equals compares, so equal moves produce equal hashes.
     */
    override fun hashCode(): Int = Objects.hash(origin, destination, type, linkedSubjectSquare, promotionPiece)

    fun deepCopy(): Move {

        return Move(this)
    }
}
