package nl.obrador.chesspuzzles.state

import nl.obrador.chesspuzzles.model.game.packs.PuzzlePack

/**
 * Keeps track of where the user is within the app
 */
object MenuState {

    var partyNeeded: Boolean = false
    /**
     * PuzzleMenuActivity reads this in onCreate and sets its layout only when it is non-null.
     */
    var selectedPuzzlePack: PuzzlePack? = null
}
