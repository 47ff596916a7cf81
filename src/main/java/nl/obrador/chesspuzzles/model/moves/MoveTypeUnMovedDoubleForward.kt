/*
 * Generates the two-square forward advance for a piece that has not moved yet. Both the
 * intermediate square and the target must exist on the board and be empty. The resulting move type
 * is UnMovedDoubleForward, which MoveTypeEnPassent later compares against the board's last move.
 */
package nl.obrador.chesspuzzles.model.moves

import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.board.Vector
import nl.obrador.chesspuzzles.model.game.Party

class MoveTypeUnMovedDoubleForward : MoveGenerator {

    override fun getPossibleBasicMoves(origin: Square, board: Board, forParty: Party): ArrayList<Move> {
        val moves = ArrayList<Move>()

        val piece = board.pieceAt(origin)

        if (piece == null || piece.hasMoved) return moves

        val forwardVector = forParty.forwardVector
        // The doubled vector reaches two squares ahead; for forward (0,-1) it is (0,-2).
        val doubleForwardVector = Vector(forwardVector.x * 2, forwardVector.y * 2)

        val forwardSquare = board.getNextSquare(origin, forwardVector)
        val doubleForwardSquare = board.getNextSquare(origin, doubleForwardVector)

        if (forwardSquare == null || doubleForwardSquare == null) return moves  // One of the squares lead off the board

        if (board.pieceAt(forwardSquare) != null || board.pieceAt(doubleForwardSquare) != null) return moves  // One of the squares contains a chess piece

        moves.add(Move(origin, doubleForwardSquare, MoveType.UnMovedDoubleForward))

        return moves
    }
}
