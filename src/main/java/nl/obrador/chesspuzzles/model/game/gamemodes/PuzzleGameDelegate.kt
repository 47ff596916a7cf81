/*
 * Receives a puzzle's completion event and each wrong move.
 */
package nl.obrador.chesspuzzles.model.game.gamemodes

import nl.obrador.chesspuzzles.model.moves.Move

interface PuzzleGameDelegate {
    fun onCompleted(puzzleGame: PuzzleGame)
    fun onIncorrect(move: Move)
}
