/*
 * Callbacks a PuzzlePack sends to its listeners about loading, progress, completion and billing
 * changes.
 */
package nl.obrador.chesspuzzles.model.game.packs

interface PuzzlePackDelegate {
    fun onLoadRunning(puzzlePack: PuzzlePack);
    fun onLoadFinished(puzzlePack: PuzzlePack);

    fun onCompleted(puzzlePack: PuzzlePack);
    fun onProgressChanged(puzzlePack: PuzzlePack);

    fun onBillingDetailsChanged(puzzlePack: PuzzlePack);
}
