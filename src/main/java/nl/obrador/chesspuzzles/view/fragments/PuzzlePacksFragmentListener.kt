package nl.obrador.chesspuzzles.view.fragments

import nl.obrador.chesspuzzles.model.game.packs.PuzzlePack

/**
 * Callback interface for [PuzzlePacksFragment] interactions.
 */
interface PuzzlePacksFragmentListener {
    /**
     * Called when a puzzle pack is clicked in a [PuzzlePacksFragment].
     *
     * @param pack the [PuzzlePack] that was tapped.
     */
    fun onPuzzlePackClicked(pack: PuzzlePack)
}
