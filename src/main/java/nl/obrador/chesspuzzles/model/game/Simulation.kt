package nl.obrador.chesspuzzles.model.game

import nl.obrador.chesspuzzles.model.board.BoardUtility
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.moves.Move
import nl.obrador.chesspuzzles.model.moves.MoveType
import nl.obrador.chesspuzzles.model.pieces.Piece

/**
 * This class is used by the game class to run (counterfactual) simulations.
 */
class Simulation (private val game: Game) {
    /**
     * Filters certain moves out from a list depending on the [thatResultInCheck] parameter. When it's true, only moves
     * that leave the party in check are kept, and when it's false, only moves that leave the party out of check are
     * kept.
     *
     * @param moves The move to filter through
     * @param thatResultInCheck True when moves that result in check should be kept, false if we want only to keep moves
     * that do not result in check
     * @param party The party for which to check the counterfactual instance
     * @return The filtered list of moves
     */
    fun filter(moves: List<Move>, thatResultInCheck: Boolean, party: Party): List<Move> {
        val validMoves = ArrayList<Move>()
        for (move in moves) {
            // A fresh copy per move keeps each trial independent and leaves the real game
            // untouched. The copy has no delegate, so no UI callbacks fire.
            val simulation = this.game.deepCopy() // Create a deep copy of the current instance
            // execute ignores moves whose piece is not of partyToMove. For those, the check test
            // runs on the unchanged position.
            simulation.execute(move) // Let copied instance execute this move
            if (simulation.isCheckFor(party) == thatResultInCheck) {
                validMoves.add(move)
            }
        }
        return validMoves
    }

    /**
     * Filters certain moves for a piece depending on the [isSafe] parameter. When it's true, only moves that tells the
     * party that this piece is safe are kept, and when it's false, only moves that make the player unsafe are kept.
     *
     * @param moves The moves to filter
     * @param piece The piece for which to attempt a move for
     * @param isSafe True when moves that return a safe piece should be kept, false if we want only to keep moves that result in the piece not being safe
     * @return The filtered list of moves
     */
    fun filterSafety(moves: List<Move>, piece: Piece, isSafe: Boolean): List<Move> {
        val pieceSquare = piece.square ?: return emptyList()
        val validMoves = ArrayList<Move>()
        for (move in moves) {
            // When the move moves this piece, its new square is tested. Otherwise the piece stays
            // put: for a move e2→e4 of another piece, the piece's own square is tested.
            val pieceSquareAfterMove = if (move.origin == pieceSquare) move.destination else pieceSquare
            val simulation = this.game.deepCopy() // Create a deep copy of the current instance
            simulation.execute(move) // Let copied instance execute this move
            if (simulation.isSafe(listOf(pieceSquareAfterMove), piece.party) == isSafe) {
                validMoves.add(move)
            }
        }
        return validMoves
    }

    /**
     * Removes castling moves for which the origin or any square passed through is unsafe for the party.
     */
    fun filterCastlingMoves(moves: List<Move>, party: Party): List<Move> {
        return moves.filter {
            if (it.type != MoveType.Castle) {
                return@filter true
            }

            // Castling moves whose in-between squares can't be computed are kept.
            val inBetweenSquares = BoardUtility.getAllSquaresInBetween(it.origin, it.destination) ?: return@filter true
            // Adding the origin rejects castling out of check. The destination is covered by the
            // earlier self-check filter.
            inBetweenSquares.add(it.origin) // Also add origin square itself
            // Tested on the current position, before castling, not on a copy.
            return@filter this.game.isSafe(inBetweenSquares, party)
        }
    }
}
