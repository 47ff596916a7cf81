/*
 * Yields one-step moves along the party's diagonal forward vectors, but only onto squares holding
 * a piece of another party; an empty diagonal square never produces a move here.
 */
package nl.obrador.chesspuzzles.model.moves

import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.game.Party

class MoveTypeDiagonalForwardCapture : MoveGenerator {

    override fun getPossibleBasicMoves(origin: Square, board: Board, forParty: Party): ArrayList<Move> {
        val moves = ArrayList<Move>()

        for (forwardVector in forParty.diagonalForwardVectors) {
            val destination = board.getNextSquare(origin.x, origin.y, forwardVector) ?: continue // Diagonal forward capture never leads off the board

            val piece = board.pieceAt(destination)

            if (piece != null && piece.party != forParty) moves.add(Move(origin, destination, MoveType.DiagonalForwardCapture))
        }

        return moves
    }
}
