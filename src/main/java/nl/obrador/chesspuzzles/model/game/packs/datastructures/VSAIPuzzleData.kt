/*
 * Holds a puzzle played against a bot, adding a win condition and a bot type to the shared fields.
 */
package nl.obrador.chesspuzzles.model.game.packs.datastructures

import nl.obrador.chesspuzzles.model.FEN.FEN
import nl.obrador.chesspuzzles.model.ai.BotType
import nl.obrador.chesspuzzles.model.game.gamemodes.PuzzleGame
import nl.obrador.chesspuzzles.model.game.gamemodes.VSAIPuzzleGame

class VSAIPuzzleData : PuzzleData() {

    @JvmField
    var winCondition: String? = null
    @JvmField
    var botType: BotType? = null

    /**
     * Requires only the FEN. winCondition and botType are not passed to the game directly; they
     * stay reachable from it through the puzzleData reference set here.
     */
    override fun createGame(): PuzzleGame? {
        if (this.fenString == null)
            return null
        val game = FEN.createGame(FEN.GameType.VSAI, this.fenString!!) as VSAIPuzzleGame
        game.puzzleData = this
        return game
    }
}
