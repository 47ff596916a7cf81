/*
 * Produces sliding moves along the four orthogonal directions by delegating each line to
 * MoveType.getBasicMoveLine and concatenating the results, so stopping at pieces and capturing
 * follow that helper's rules.
 */
package nl.obrador.chesspuzzles.model.moves

import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.board.Vector
import nl.obrador.chesspuzzles.model.game.Party

class MoveTypeStraight : MoveGenerator {
    override fun getPossibleBasicMoves(origin: Square, board: Board, forParty: Party): List<Move> {
        val moves = ArrayList<Move>()

        for (straightVector in vectors) moves += MoveType.getBasicMoveLine(origin, board, forParty, straightVector, MoveType.Straight)

        return moves
    }

    companion object {
        private val vectors = arrayListOf(
            Vector.up,
            Vector.right,
            Vector.down,
            Vector.left
        )
    }
}
