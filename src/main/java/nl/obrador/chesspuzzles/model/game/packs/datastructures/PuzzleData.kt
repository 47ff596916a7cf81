/*
 * Holds the fields every puzzle kind shares. Each subclass decides in createGame which fields it
 * needs and returns null when they are missing.
 */
package nl.obrador.chesspuzzles.model.game.packs.datastructures

import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.game.gamemodes.PuzzleGame

abstract class PuzzleData {
    @JvmField
    var id: String? = null
    @JvmField
    var title: String? = null
    @JvmField
    var completed: Boolean = false

    /**
     * Starts as White and may be overwritten by a reader, including with null by the plain-text
     * pack.
     */
    @JvmField
    var playerParty: Party? = Party.White
    @JvmField
    var fenString: String? = null

    @JvmField
    var tipText: String? = null

    abstract fun createGame(): PuzzleGame?
}
