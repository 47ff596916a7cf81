/*
 * Classifies a move notation: castling takes precedence, and otherwise any 'x' or 'X' marks a
 * capture.
 */
package nl.obrador.chesspuzzles.model.PGN

enum class PGNMoveType {
    Castle, Normal, Capture;

    companion object {
        fun typeFor(notation: String): PGNMoveType {
            var type: PGNMoveType = Normal
            if (isCastle(notation)) {
                type = Castle
            } else {
                if (notation.contains("x") || notation.contains("X")) {
                    type = Capture
                }
            }
            return type
        }

        fun isCastle(notation: String?): Boolean {
            return isKingSideCastle(notation) || isQueenSideCastle(notation)
        }

        /**
         * Queenside "O-O-O" also contains "O-O", so it is excluded here. Both capital O and
         * lowercase o are accepted, but the digit zero is not.
         */
        fun isKingSideCastle(notation: String?): Boolean {
            return notation?.run {
                (notation.contains("O-O") || notation.contains("o-o")) && !isQueenSideCastle(notation)
            } ?: false
        }

        fun isQueenSideCastle(notation: String?): Boolean {
            return notation?.run {
                notation.contains("O-O-O") || notation.contains("o-o-o")
            } ?: false
        }
    }
}
