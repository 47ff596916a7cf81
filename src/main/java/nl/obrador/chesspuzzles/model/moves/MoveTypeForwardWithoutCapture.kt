/*
 * Generates the single straight-ahead step along the party's forward vector, allowed only onto an
 * empty square, so this move type never captures.
 */
package nl.obrador.chesspuzzles.model.moves

import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.game.Party

class MoveTypeForwardWithoutCapture : MoveGenerator {

    override fun getPossibleBasicMoves(origin: Square, board: Board, forParty: Party): ArrayList<Move> {
        val moves = ArrayList<Move>()

        val forwardSquare = board.getNextSquare(origin.x, origin.y, forParty.forwardVector)

        if (forwardSquare == null) return moves

        if (board.pieceAt(forwardSquare) != null) return moves

        moves.add(Move(origin, forwardSquare, MoveType.ForwardWithoutCapture))

        return moves
    }
}
