package nl.obrador.chesspuzzles.model.game

import nl.obrador.chesspuzzles.model.moves.Move
import nl.obrador.chesspuzzles.model.pieces.Piece
import nl.obrador.chesspuzzles.model.pieces.PieceDelegate

/**
 * Delegate used for communication between game instances and the UI.
 */
interface GameDelegate : PieceDelegate {
    /**
     * Called when a new piece has been added. Use this function to move the piece when added via promotion to its new
     * square.
     *
     * @param game The game issuing the delegate call
     * @param newPiece The new piece that has been added to the board
     */
    fun onNewPieceAdded(game: Game, newPiece: Piece)

    /**
     * Called when a piece has captured another piece on the board.
     *
     * @param game The game issuing the delegate call (used for getting piece references)
     * @param capturedPiece The piece that has been captured
     * @param move The move corresponding to this capture (Allows for move notation)
     */
    fun onPieceCaptured(game: Game, capturedPiece: Piece, move: Move)

    /**
     * Called when a game is about to take back the last move, so the game instance can be changed.
     *
     * @param oldGame The old game instance
     * @param newGame The new game instance
     */
    fun replace(oldGame: Game?, newGame: Game)

    /**
     * Called when a move begins.
     *
     * @param game The game issuing the delegate call
     * @param move The move information
     * @param byParty The party this move was made for
     */
    fun onMoveBegin(game: Game, move: Move, byParty: Party)

    /**
     * Called when a move is made.
     *
     * @param game The game issuing the delegate call
     * @param move The move information
     * @param byParty The party this move was made for
     */
    fun onMoveMade(game: Game, move: Move, byParty: Party)

    /**
     * Called when a move is made and did not capture a piece.
     *
     * @param game The game issuing the delegate call
     * @param move The move information
     */
    fun onNonCaptureMoveMade(game: Game, move: Move)
}
