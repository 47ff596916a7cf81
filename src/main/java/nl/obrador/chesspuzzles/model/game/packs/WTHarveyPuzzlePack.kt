/*
 * Parses a plain-text puzzle pack in which blank lines separate puzzles. Within a block, the lines
 * are in order an identifier, a title, a FEN position and a PGN move sequence. readPuzzles walks
 * the lines once, filling one MoveSequencePuzzleData per block, and returns them in file order.
 */
package nl.obrador.chesspuzzles.model.game.packs

import nl.obrador.chesspuzzles.model.FEN.FEN
import nl.obrador.chesspuzzles.model.game.packs.datastructures.MoveSequencePuzzleData
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PurchaseableData
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PuzzleData

open class WTHarveyPuzzlePack(fileName: String, packData: PuzzlePackData, purchaseableData: PurchaseableData? = null, delegate: PuzzlePackDelegate? = null) : PuzzlePack(fileName, packData, purchaseableData, delegate) {
    override fun readPuzzles(rawText: List<String>?): ArrayList<PuzzleData> {
        val puzzleData: ArrayList<PuzzleData> = arrayListOf()

        var data: MoveSequencePuzzleData = MoveSequencePuzzleData()
        // The index of the current line within its block; -1 means no line of the block has been
        // read yet.
        var lineInPuzzle: Int = -1
        for (line in rawText!!) {
            if (line.isEmpty()) {
                // Only a block with at least one line is added, so a run of blank lines makes no
                // empty entries. Only truly empty strings separate blocks: a line of spaces counts
                // as a puzzle line, and lines after the fourth are counted but ignored.
                if (lineInPuzzle >= 0) {
                    puzzleData += data
                    data = MoveSequencePuzzleData()
                    lineInPuzzle = -1
                }
            } else {
                lineInPuzzle++

                // 0: Puzzle identifier
                if (lineInPuzzle == 0)
                    data.id = line
                // 1: Puzzle title
                if (lineInPuzzle == 1)
                    data.title = line.trim()
                // 2: FEN notation
                if (lineInPuzzle == 2) {
                    data.fenString = line
                    // The side to play is taken from the FEN line and may be null if
                    // getPartyToMoveFrom returns none.
                    data.playerParty = FEN.getPartyToMoveFrom(line)
                }
                // 3: PGN notation
                if (lineInPuzzle == 3)
                    data.pgnString = line
            }
        }
        // Adds a last block that has no blank line after it. For example, lines "a","b","","c"
        // give block a/b at the blank and block c here. After a trailing blank line, data is fresh
        // with a null id and is skipped.
        if (data.id != null && data !in puzzleData)
            puzzleData += data
        return puzzleData
    }
}
