/*
 * Holds a tutorial puzzle, whose PGN is optional, unlike in MoveSequencePuzzleData.
 */
package nl.obrador.chesspuzzles.model.game.packs.datastructures

import nl.obrador.chesspuzzles.model.FEN.FEN
import nl.obrador.chesspuzzles.model.PGN.PGNGame
import nl.obrador.chesspuzzles.model.game.gamemodes.PuzzleGame
import nl.obrador.chesspuzzles.model.game.gamemodes.TutorialPuzzleGame

class TutorialPuzzleData : PuzzleData() {

    @JvmField
    var pgnString: String? = null

    /**
     * Only the FEN is required. The game is created as a TutorialPuzzleGame, gets a PGNGame only
     * when a PGN is present, and keeps a reference back to this data.
     */
    override fun createGame(): PuzzleGame? {
        if (this.fenString == null)
            return null
        val game = FEN.createGame(FEN.GameType.Tutorial, this.fenString!!) as TutorialPuzzleGame
        if (this.pgnString != null)
            game.setPGNGame(PGNGame(this.pgnString))
        game.puzzleData = this
        return game
    }
}
