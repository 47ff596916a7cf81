/*
 * Holds a puzzle solved by playing a stored move sequence, keeping the PGN alongside the shared
 * fields.
 */
package nl.obrador.chesspuzzles.model.game.packs.datastructures

import nl.obrador.chesspuzzles.model.FEN.FEN
import nl.obrador.chesspuzzles.model.PGN.PGNGame
import nl.obrador.chesspuzzles.model.game.gamemodes.MoveSequencePuzzleGame
import nl.obrador.chesspuzzles.model.game.gamemodes.PuzzleGame

class MoveSequencePuzzleData : PuzzleData() {

    @JvmField
    var pgnString: String? = null

    /**
     * Returns null unless both FEN and PGN are set. Otherwise it casts the game created for the
     * FEN to MoveSequencePuzzleGame, gives it the parsed PGN and links it back to this data.
     */
    override fun createGame(): PuzzleGame? {
        if (this.fenString == null || this.pgnString == null)
            return null
        val game = FEN.createGame(FEN.GameType.MoveSequence, this.fenString!!) as MoveSequencePuzzleGame
        game.setPGNGame(PGNGame(this.pgnString))
        game.puzzleData = this
        return game
    }
}
