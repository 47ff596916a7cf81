/*
 * Produces sliding diagonal moves by asking MoveType.getBasicMoveLine for a line along each of
 * four diagonal directions and concatenating the results, so blocking and capture rules come
 * entirely from that shared helper.
 */
package nl.obrador.chesspuzzles.model.moves

import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.board.Vector
import nl.obrador.chesspuzzles.model.game.Party

class MoveTypeDiagonal : MoveGenerator {
    override fun getPossibleBasicMoves(origin: Square, board: Board, forParty: Party): List<Move> {
        val moves = ArrayList<Move>()

        for (diagonalVector in vectors) moves += MoveType.getBasicMoveLine(origin, board, forParty, diagonalVector, MoveType.Diagonal)

        return moves
    }

    companion object {
        private val vectors = listOf(
            Vector.leftUp,
            Vector.rightUp,
            Vector.leftDown,
            Vector.rightDown
        )
    }
}
