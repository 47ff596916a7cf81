/*
 * Builds tutorial puzzle entries from a pack whose text is one JSON object, with a "puzzles" array
 * holding one object per puzzle. readPuzzles joins the lines into one string and copies each
 * entry's id, title, FEN, PGN, tip text and player side into a TutorialPuzzleData. It returns the
 * entries in array order, and each one later builds its own game through createGame.
 */
package nl.obrador.chesspuzzles.model.game.packs

import android.util.Log

import nl.obrador.chesspuzzles.model.FEN.FEN
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PurchaseableData
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PuzzleData
import nl.obrador.chesspuzzles.model.game.packs.datastructures.TutorialPuzzleData

import org.json.JSONException
import org.json.JSONObject

class TutorialPuzzlePack(fileName: String, packData: PuzzlePackData, purchaseableData: PurchaseableData? = null, delegate: PuzzlePackDelegate? = null) : PuzzlePack(fileName, packData, purchaseableData, delegate) {

    /**
     * rawText must be non-null, or the !! throws. If the JSON fails to parse, the error is logged
     * and the entries read before it are still returned, so a broken entry yields a shorter list
     * instead of an exception.
     */
    override fun readPuzzles(rawText: List<String>?): ArrayList<PuzzleData> {
        val puzzleData: ArrayList<PuzzleData> = arrayListOf()
        var text = ""
        // Each line is trimmed and appended with no separator, so a string split across lines
        // loses its break: "Mate in" followed by "two" becomes "Mate intwo".
        for (line in rawText!!) {
            text += line.trim()
        }

        try {
            val obj = JSONObject(text)
            val puzzles = obj.getJSONArray("puzzles")

            for (i in 0 until puzzles.length()) {
                val puzzle = puzzles.getJSONObject(i)
                val data = TutorialPuzzleData()
                data.id = puzzle.optString("id", null)
                data.title = puzzle.optString("title", null)
                data.fenString = puzzle.optString("fen", null)
                data.pgnString = puzzle.optString("pgn", null)
                // Keys that are absent leave their fields null; a PGN that is present has its
                // surrounding whitespace stripped.
                if (data.pgnString != null) {
                    data.pgnString = data.pgnString!!.trim()
                }
                data.tipText = puzzle.optString("tiptext", null)
                val partyIdentifier = puzzle.optString("playerparty", null)
                if (partyIdentifier != null) {
                    // Only the first character of "playerparty" is used, and an empty value is
                    // read as 'w'. If getPartyToMoveFrom gives null, the side becomes White; if
                    // the key is missing, the PuzzleData default stays.
                    val partyID = if (partyIdentifier.isNotEmpty()) partyIdentifier[0] else 'w'
                    val party = FEN.getPartyToMoveFrom(partyID)
                    data.playerParty = party ?: Party.White
                }
                puzzleData += data
            }
        } catch (e: JSONException) {
            Log.e("JSONParseException", e.message!!)
        }
        return puzzleData
    }
}
