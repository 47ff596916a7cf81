package nl.obrador.chesspuzzles.model.pieces

import nl.obrador.chesspuzzles.model.game.Party

/**
 * Add a PieceType to this enum whenever you make a new individual (sub class of Piece)
 */
enum class PieceType {
    Bishop, King, Knight, Pawn, Queen, Rook, HorseQueen;

    companion object {
        /**
         * Shared and mutable: changing it changes promotion moves for every piece. King, Pawn and
         * HorseQueen are not offered.
         */
        var defaultPromotionPossibilities = arrayListOf(Queen, Rook, Bishop, Knight)
    }

    fun createInstanceOf(party: Party): Piece {
        // The when is exhaustive, so a new constant will not compile until it gets a branch here.
        return when (this) {
            Bishop -> Bishop(party)
            King -> King(party)
            Knight -> Knight(party)
            Pawn -> Pawn(party)
            Queen -> Queen(party)
            Rook -> Rook(party)
            HorseQueen -> HorseQueen(party)
        }
    }
}
