/*
 * Plays one random move chosen from all its party's possible moves, and does nothing when there
 * are none.
 */
package nl.obrador.chesspuzzles.model.ai

import nl.obrador.chesspuzzles.model.game.Game
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.player.Bot

class RandomBot(party: Party) : Bot(party) {
    override fun moveIn(game: Game) {
        game.getPossibleMovesForParty(party).randomOrNull()?.let {
            game.execute(it)
        }
    }
}
