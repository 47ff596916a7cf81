/*
 * Abstract Player subtype that adds no members; subclasses still implement moveIn.
 */
package nl.obrador.chesspuzzles.model.player

import nl.obrador.chesspuzzles.model.game.Party

abstract class Bot(party: Party): Player(party)
