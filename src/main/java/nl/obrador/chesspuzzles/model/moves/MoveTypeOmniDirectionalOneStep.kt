/*
 * Generates single-step moves in all eight directions around the origin. Each target on the board
 * is accepted when it is empty or holds another party's piece. Off-board targets are skipped, so a
 * corner square yields at most three moves. Blocking beyond one square is irrelevant because no
 * move goes further.
 */
package nl.obrador.chesspuzzles.model.moves

import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.board.Vector
import nl.obrador.chesspuzzles.model.game.Party

class MoveTypeOmniDirectionalOneStep : MoveGenerator {

    override fun getPossibleBasicMoves(origin: Square, board: Board, forParty: Party): ArrayList<Move> {
        val moves = ArrayList<Move>()

        for (vector in vectors) {
            val destination = board.getNextSquare(origin.x, origin.y, vector) ?: continue // Omni directional one step never leads off the board

            val piece = board.pieceAt(destination)

            if (piece == null || piece.party != forParty) moves.add(Move(origin, destination, MoveType.OmniDirectionalOneStep))
        }

        return moves
    }

    companion object {
        private val vectors = arrayListOf(
            Vector.left,
            Vector.leftUp,
            Vector.up,
            Vector.rightUp,
            Vector.right,
            Vector.rightDown,
            Vector.down,
            Vector.leftDown
        )
    }
}
