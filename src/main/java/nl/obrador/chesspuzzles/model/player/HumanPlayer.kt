/*
 * Concrete Player subtype bound to a party, supplying its own moveIn override.
 */
package nl.obrador.chesspuzzles.model.player

import nl.obrador.chesspuzzles.model.game.Game
import nl.obrador.chesspuzzles.model.game.Party

class HumanPlayer(party: Party): Player(party) {

    override fun moveIn(game: Game) {
        // Not implemented
    }
}
