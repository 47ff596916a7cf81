/*
 * Base player with a reassignable party; subclasses implement moveIn for a game.
 */
package nl.obrador.chesspuzzles.model.player

import nl.obrador.chesspuzzles.model.game.Game
import nl.obrador.chesspuzzles.model.game.Party

abstract class Player(var party: Party) {

    abstract fun moveIn(game: Game)
}
