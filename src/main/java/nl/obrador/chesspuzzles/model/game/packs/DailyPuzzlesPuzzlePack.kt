/*
 * Hands out one puzzle per calendar day from a pack parsed like its parent's, remembering which
 * puzzle id went to which date in a JSON map kept in the shared preferences file. loadPuzzles
 * first reads that map and then starts the parent's asynchronous file load. getDailyPuzzleFor
 * looks up the id for the date and, if none resolves, picks a fresh puzzle and saves the pairing.
 * Until loading finishes the puzzle list is empty, so no daily puzzle is found and nothing is
 * saved.
 */
package nl.obrador.chesspuzzles.model.game.packs

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.time.LocalDateTime

import nl.obrador.chesspuzzles.model.game.packs.datastructures.PurchaseableData
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PuzzleData
import nl.obrador.chesspuzzles.model.utility.LocalDateTimeUtility

class DailyPuzzlesPuzzlePack(fileName: String, packData: PuzzlePackData, purchaseableData: PurchaseableData? = null, delegate: PuzzlePackDelegate? = null) : WTHarveyPuzzlePack(fileName, packData, purchaseableData, delegate) {
    /**
     * Maps a date string to a puzzle id. It is null until loadDateToPuzzleMapping runs, and every
     * lookup or save returns early while it is null.
     */
    var dateToPuzzleMapping: HashMap<String, String>? = null
    val dateToPuzzleMappingStorageKey: String
    var dateToPuzzleMappingPreferences: SharedPreferences? = null
    var dateToPuzzleMappingPreferencesEditor: SharedPreferences.Editor? = null

    init {
        dateToPuzzleMappingStorageKey = "PuzzlePack_" + this.packData.id + "_dateToPuzzleMapping"
    }

    fun getTodaysPuzzle(): PuzzleData? {
        val now = LocalDateTime.now()
        return this.getDailyPuzzleFor(now)
    }
    /**
     * Completion here means only that today's puzzle is solved. Calling it may pick and persist
     * today's puzzle as a side effect.
     */
    override fun isCompleted(): Boolean {
        return this.getTodaysPuzzle()?.completed ?: false
    }
    override fun loadPuzzles(context: Context) {
        // Runs on every call, before the parent's guard that stops repeat loads, so the map is
        // reread from storage each time.
        loadDateToPuzzleMapping(context)
        super.loadPuzzles(context);
    }
    override fun onReadTextFileTaskFinished(output: ArrayList<List<String>>) {
        super.onReadTextFileTaskFinished(output);
        for (puzzle in puzzles) {
            // A puzzle whose title is "-" shows its id instead, or keeps "-" when the id is null.
            if (puzzle.title == "-") {
                puzzle.title = puzzle.id ?: "-"
            }
        }
    }

    /**
     * A daily pack offers no next puzzle; today's puzzle comes from getTodaysPuzzle.
     */
    override fun getNextPuzzleData(): PuzzleData? {
        return null
    }

    fun loadDateToPuzzleMapping(context: Context) {
        val prefs = context.getSharedPreferences(sharedPreferenceKey, Context.MODE_PRIVATE);
        if (prefs != null) {
            dateToPuzzleMappingPreferences = prefs;
            dateToPuzzleMappingPreferencesEditor = prefs.edit()

            val rawDateToPuzzleMapping: String? = prefs.getString(dateToPuzzleMappingStorageKey, null)
            // A missing key and JSON that parses to null both yield an empty map.
            dateToPuzzleMapping = if (rawDateToPuzzleMapping != null) {
                Gson()
                        .fromJson<HashMap<String, String>>(
                                rawDateToPuzzleMapping,
                                object : TypeToken<HashMap<String, String>>(){}.type
                        ) ?: hashMapOf();
            } else {
                hashMapOf();
            }
        } else {
            dateToPuzzleMapping = hashMapOf()
        }
    }
    fun getDailyPuzzleFor(datetime: LocalDateTime): PuzzleData? {
        var puzzle: PuzzleData? = getMappedPuzzleFor(datetime)

        if (puzzle == null) {
            // If the mapped id is no longer among the puzzles, a new puzzle is chosen and replaces
            // that date's entry.
            puzzle = getNextPuzzle() ?: return null
            saveMappingBetween(datetime, puzzle)
        }

        return puzzle
    }
    private fun getMappedPuzzleFor(datetime: LocalDateTime): PuzzleData? {
        if (dateToPuzzleMapping == null) {
            return null;
        }
        val mappedPuzzleId = dateToPuzzleMapping!![LocalDateTimeUtility.onlyDateString(datetime)] ?: return null

        return puzzles.firstOrNull { puzzle -> puzzle.id == mappedPuzzleId }
    }
    // Prefers a puzzle that was never assigned to a date; otherwise falls back to the first uncompleted one.
    private fun getNextPuzzle(): PuzzleData? {
        if (dateToPuzzleMapping == null) {
            return null;
        }
        return puzzles.firstOrNull { puzzle: PuzzleData -> puzzle.id != null && !dateToPuzzleMapping!!.containsValue(puzzle.id) && !puzzle.completed } ?: getFirstNonCompletedPuzzle();
    }
    private fun saveMappingBetween(datetime: LocalDateTime, puzzle: PuzzleData) {
        if (dateToPuzzleMapping == null) { return; }
        val dateAsString = LocalDateTimeUtility.onlyDateString(datetime)
        // A puzzle without an id is never recorded, so the same date picks again on the next call.
        val puzzleId = puzzle.id ?: return
        dateToPuzzleMapping!![dateAsString] = puzzleId

        val editor = dateToPuzzleMappingPreferencesEditor;
        if (editor != null) {
            // The whole map is rewritten as JSON on each save, and apply writes it in the
            // background.
            editor.putString(dateToPuzzleMappingStorageKey, Gson().toJson(dateToPuzzleMapping))
            editor.apply();
        }
    }
}
