/*
 * Global mutable state for the puzzle on screen, shared by every caller; @JvmField exposes each
 * property as a plain static field to Java with no accessors.
 */
package nl.obrador.chesspuzzles.state

import nl.obrador.chesspuzzles.model.game.Game
import nl.obrador.chesspuzzles.model.game.gamemodes.PuzzleGame
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PuzzleData
import nl.obrador.chesspuzzles.model.moves.Move
import nl.obrador.chesspuzzles.model.pieces.Piece

/**
 * State of the singular game being played
 */
object GameState {
  @JvmField var currentGame: Game = Game()
  @JvmField var selectedPiece: Piece? = null
  @JvmField var currentPuzzle: PuzzleData? = null
  @JvmField var lastMove: Move? = null
  @JvmField var onIncorrectMove: Move? = null
  @JvmField var currentDisambiguation: ArrayList<Move>? = null
  @JvmField var moveInProgress: Move? = null

  /**
   * Nothing in this object resets these fields; callers clear them themselves.
   */
  @JvmField var onCompletedBeforeFadeInGame: PuzzleGame? = null
  @JvmField var onCompletedAfterFadeInGame: PuzzleGame? = null
}
