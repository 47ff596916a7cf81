/*
 * Builds player-versus-bot puzzle entries from a pack's JSON text, where the "puzzles" array holds
 * one object per puzzle. readPuzzles joins the trimmed lines and copies id, title, FEN, tip text
 * and win condition into a VSAIPuzzleData. It resolves the bot through BotType.getBotTypeFor and
 * the player side from the first character of "playerparty", then returns the entries in array
 * order.
 */
package nl.obrador.chesspuzzles.model.game.packs

import android.util.Log

import nl.obrador.chesspuzzles.model.FEN.FEN
import nl.obrador.chesspuzzles.model.ai.BotType
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PurchaseableData
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PuzzleData
import nl.obrador.chesspuzzles.model.game.packs.datastructures.VSAIPuzzleData

import org.json.JSONException
import org.json.JSONObject

class VSAIPuzzlePack(fileName: String, packData: PuzzlePackData, purchaseableData: PurchaseableData? = null, delegate: PuzzlePackDelegate? = null) : PuzzlePack(fileName, packData, purchaseableData, delegate) {

    /**
     * rawText must be non-null, or the !! throws. A JSON error is logged, and any entries parsed
     * before it are returned.
     */
    override fun readPuzzles(rawText: List<String>?): ArrayList<PuzzleData> {
        val puzzleData: ArrayList<PuzzleData> = arrayListOf()
        var text = ""
        // Lines are trimmed and concatenated without separators, so the text must still be valid
        // JSON once line breaks and edge whitespace are removed.
        for (line in rawText!!) {
            text += line.trim()
        }

        try {
            val obj = JSONObject(text)
            val puzzles = obj.getJSONArray("puzzles")

            for (i in 0 until puzzles.length()) {
                val puzzle = puzzles.getJSONObject(i)
                val data = VSAIPuzzleData()
                data.id = puzzle.optString("id", null)
                data.title = puzzle.optString("title", null)
                data.fenString = puzzle.optString("fen", null)
                data.tipText = puzzle.optString("tiptext", null)
                // The win condition is stored as a raw string, and no PGN is read for this kind of
                // puzzle.
                data.winCondition = puzzle.optString("winCondition", null)
                val botIdentifier = puzzle.optString("botIdentifier", null)
                // Without a "botIdentifier" key, botType stays null; otherwise it holds whatever
                // getBotTypeFor returns for that string.
                if (botIdentifier != null) {
                    data.botType = BotType.getBotTypeFor(botIdentifier)
                }
                val partyIdentifier = puzzle.optString("playerparty", null)
                if (partyIdentifier != null) {
                    // An empty "playerparty" is read as 'w', and a null result from
                    // getPartyToMoveFrom is replaced by White. A missing key keeps the default.
                    val partyID = if (partyIdentifier.isNotEmpty()) partyIdentifier[0] else 'w'
                    val party = FEN.getPartyToMoveFrom(partyID)
                    data.playerParty = party
                    if (data.playerParty == null) {
                        data.playerParty = Party.White
                    }
                }
                puzzleData += data
            }
        } catch (e: JSONException) {
            Log.e("JSONParseException", e.message!!)
        }
        return puzzleData
    }
}
