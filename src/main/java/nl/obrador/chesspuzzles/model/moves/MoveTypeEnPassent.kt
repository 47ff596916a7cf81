/*
 * Offers en passant captures and, through the companion function, removes the captured piece,
 * whose square differs from the mover's destination. The candidate must be a sideways neighbour of
 * another party, and it must be the destination of the board's last move, which must be of type
 * UnMovedDoubleForward.
 */
package nl.obrador.chesspuzzles.model.moves

import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.game.Game
import nl.obrador.chesspuzzles.model.game.Party

class MoveTypeEnPassent : MoveGenerator {

    override fun getPossibleBasicMoves(origin: Square, board: Board, forParty: Party): ArrayList<Move> {
        val moves = ArrayList<Move>()

        val forwardVector = forParty.forwardVector
        // Sideways directions come from rotating the forward vector both ways; for forward (0,1)
        // these are (-1,0) and (1,0).
        val vectors = arrayListOf(forwardVector.ninetyDegreesRotatedCCW(), forwardVector.ninetyDegreesRotatedCW())

        for (vector in vectors) {
            val destination = board.getNextSquare(origin, vector)

            if (destination == null) continue  // New square lead off the board

            val unMovedDoubleForwardMovedPiece = board.pieceAt(destination)

            if (unMovedDoubleForwardMovedPiece == null || unMovedDoubleForwardMovedPiece.party == forParty) continue

            val lastMove = board.lastMove
            if (lastMove == null || lastMove.destination != destination || lastMove.type != MoveType.UnMovedDoubleForward) continue

            // The mover lands one forward step past the captured piece. For example, origin (4,4)
            // with a neighbour at (3,4) gives (3,5).
            val newSquare = board.getNextSquare(destination, forwardVector)

            if (newSquare != null || !unMovedDoubleForwardMovedPiece.isEnPassentSubject())
                moves.add(Move(origin, newSquare!!, MoveType.EnPassent, destination))
        }

        return moves
    }

    companion object {
        fun executeLinkedMove(move: Move, game: Game) {
            val capturedPieceSquare = move.linkedSubjectSquare ?: return

            game.capture(capturedPieceSquare, move)
        }
    }
}
