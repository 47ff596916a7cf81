package nl.obrador.chesspuzzles.view.fragments

import nl.obrador.chesspuzzles.model.game.packs.datastructures.PuzzleData

/**
 * Callback interface for [PuzzlePackFragment] interactions.
 */
interface PuzzlePackFragmentListener {
    /**
     * Called when a puzzle is clicked in a [PuzzlePackFragment].
     *
     * @param puzzleData the selected "puzzle" from the [PuzzlePackFragment].
     */
    fun onPuzzleClicked(puzzleData: PuzzleData)
}
