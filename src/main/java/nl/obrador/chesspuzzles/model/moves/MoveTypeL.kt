/*
 * Generates jump moves to the eight squares offset by one along one axis and two along the other.
 * Squares in between are never inspected, so intervening pieces don't block. A target counts when
 * it is empty or holds a piece of another party.
 */
package nl.obrador.chesspuzzles.model.moves

import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.board.Vector
import nl.obrador.chesspuzzles.model.game.Party

class MoveTypeL : MoveGenerator {

    override fun getPossibleBasicMoves(origin: Square, board: Board, forParty: Party): ArrayList<Move> {
        val moves = ArrayList<Move>()

        for (vector in vectors) {
            val destination = board.getNextSquare(origin.x, origin.y, vector) ?: continue // L never leads off the board

            val piece = board.pieceAt(destination)

            if (piece == null || piece.party != forParty)
                moves.add(Move(origin, destination, MoveType.L))
        }

        return moves
    }

    companion object {
        private val vectors = listOf(
            Vector(-2, -1),
            Vector(-2, 1),
            Vector(-1, -2),
            Vector(-1, 2),
            Vector(1, -2),
            Vector(1, 2),
            Vector(2, -1),
            Vector(2, 1)
        )
    }
}
