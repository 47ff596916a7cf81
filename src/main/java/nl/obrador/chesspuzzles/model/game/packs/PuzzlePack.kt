/*
 * Holds one puzzle pack. loadPuzzles reads the stored completed ids, then parses the pack's text
 * file on a ReadTextFileTask, and subclasses turn the lines into puzzles through readPuzzles. When
 * the task returns, each puzzle's completed flag is set from those ids and loadStatus moves to
 * FINISHED. onCompleted records a newly solved puzzle, saves the ids under the pack's key and
 * informs weakly held delegates. Nothing is saved before loadPuzzles has supplied the preferences
 * editor.
 */
package nl.obrador.chesspuzzles.model.game.packs

import android.content.Context
import android.content.SharedPreferences
import android.os.AsyncTask

import java.lang.ref.WeakReference

import nl.obrador.chesspuzzles.model.ResourceGrappler.ReadTextFileTask
import nl.obrador.chesspuzzles.model.ResourceGrappler.ReadTextFileTaskDelegate
import nl.obrador.chesspuzzles.model.game.gamemodes.PuzzleGame
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PurchaseableData
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PuzzleData
import nl.obrador.chesspuzzles.state.AppStreaks

abstract class PuzzlePack(fileName: String, packData: PuzzlePackData, purchaseableData: PurchaseableData? = null, delegate: PuzzlePackDelegate? = null) : ReadTextFileTaskDelegate {
    companion object {
        const val sharedPreferenceKey = "SHARED"
    }

    var fileName: String
    var packData: PuzzlePackData
    var purchaseableData: PurchaseableData?
    private val delegates = ArrayList<WeakReference<PuzzlePackDelegate>>()
    @JvmField
    var puzzles = ArrayList<PuzzleData>()
    /**
     * Holds the ids marked solved. The count of completed puzzles comes from this list, not from
     * the puzzles' flags.
     */
    private var completedPuzzleIds = ArrayList<String>()
    private val storageKey: String
    var sharedPreferences: SharedPreferences? = null;
    var sharedPreferencesEditor: SharedPreferences.Editor? = null

    private var runningTask: AsyncTask<String, Void, ArrayList<List<String>>>? = null;
    /**
     * Moves from PENDING to RUNNING to FINISHED and never returns to PENDING, so a pack loads at
     * most once.
     */
    var loadStatus = AsyncTask.Status.PENDING
        /**
         * Delegates are told of every assignment of RUNNING or FINISHED, even one that repeats the
         * current status.
         */
        private set(status) {
            field = status;

            if (status == AsyncTask.Status.RUNNING) {
                for (delegate in delegates) {
                    delegate.get()?.onLoadRunning(this);
                }
            }
            if (status == AsyncTask.Status.FINISHED) {
                for (delegate in delegates) {
                    delegate.get()?.onLoadFinished(this);
                }
            }
        }

    init {
        this.fileName = fileName;
        this.packData = packData;
        this.purchaseableData = purchaseableData;
        if (delegate != null) {
            delegates.add(WeakReference(delegate));
        }

        storageKey = "PuzzlePack_" + this.packData.id;
    }

    fun getFirstNonCompletedPuzzle(): PuzzleData? {
        for (puzzle in puzzles) {
            if (!puzzle.completed) {
                return puzzle;
            }
        }
        return null;
    }

    fun completedPuzzlesCount(): Int {
        return completedPuzzleIds.size;
    }
    fun totalPuzzlesCount(): Int {
        return puzzles.size;
    }
    /**
     * With nothing loaded and nothing solved, both counts are 0, so the pack reports itself
     * completed.
     */
    open fun isCompleted(): Boolean {
        return completedPuzzlesCount() == totalPuzzlesCount();
    }
    val progress: Float
        get() {
            val completedCount = completedPuzzlesCount();
            val totalCount = totalPuzzlesCount();
            // Guards against division by zero; for example, 3 solved out of 12 gives 0.25.
            return if (completedCount == 0 || totalCount == 0) {
                0.0f
            } else {
                (completedCount.toFloat() / totalCount)
            }
        }

    open fun getNextPuzzleData(): PuzzleData? {
        for (puzzle in puzzles) {
            if (!puzzle.completed) {
                return puzzle
            }
        }

        return null;
    }

    /**
     * Compares referents, so an entry whose delegate was garbage-collected stays in the list and
     * is skipped when notifying.
     */
    fun addDelegate(delegate: PuzzlePackDelegate) {
        if (delegates.any { it.get() == delegate }) {
            return;
        }

        delegates.add(WeakReference(delegate));
    }
    fun removeDelegate(delegate: PuzzlePackDelegate) {
        delegates.removeIf { d -> d.get() == delegate };
    }

    open fun loadPuzzles(context: Context) {
        if (loadStatus != AsyncTask.Status.PENDING) {
            return;
        }

        val prefs = context.getSharedPreferences(sharedPreferenceKey, Context.MODE_PRIVATE);
        // Without preferences nothing starts and loadStatus stays PENDING, so a later call can try
        // again.
        if (prefs != null) {
            sharedPreferences = prefs;
            sharedPreferencesEditor = prefs.edit()

            // Copied into a new list so later additions never touch the set handed back by
            // preferences.
            completedPuzzleIds = ArrayList(prefs.getStringSet(storageKey, HashSet<String>()) ?: HashSet());

            runningTask = ReadTextFileTask(this, context);
            // Set before execute so delegates see RUNNING first and a second loadPuzzles call
            // returns early.
            loadStatus = AsyncTask.Status.RUNNING;
            (runningTask as ReadTextFileTask).execute(fileName);
        }
    }
    override fun onReadTextFileTaskFinished(output: ArrayList<List<String>>) {
        // Only the first entry of the output is parsed. Empty output leaves the puzzles as they
        // were but still finishes the load.
        if (output.size > 0) {
            puzzles = readPuzzles(output[0]);
            puzzles.forEach { puzzle -> puzzle.completed = completedPuzzleIds.contains(puzzle.id) };
        }
        loadStatus = AsyncTask.Status.FINISHED;
    }

    fun onCompleted(puzzleGame: PuzzleGame): Boolean {
        if (puzzleGame.puzzleData == null) {
            return false;
        }
        return onCompleted(puzzleGame.puzzleData as PuzzleData);
    }
    fun onCompleted(puzzle: PuzzleData): Boolean {
        val puzzleId = puzzle.id ?: return false;
        // An id that is already recorded returns false without notifying anyone or saving.
        if (completedPuzzleIds.contains(puzzle.id)) {
            return false;
        }

        // Taken before the id is added, so the pack-completed notice fires only when the pack goes
        // from incomplete to complete.
        val previouslyCompleted = isCompleted();

        puzzle.completed = true;
        completedPuzzleIds.add(puzzleId);

        for (delegate in delegates) {
            delegate.get()?.onProgressChanged(this)
        }

        val editor = sharedPreferencesEditor;
        if (editor != null) {
            editor.putStringSet(storageKey, HashSet(this.completedPuzzleIds))
            editor.apply();
        }

        // Streaks count only solves made while the pack was not yet complete.
        if (!previouslyCompleted) {
            AppStreaks.shared.onPuzzleCompleted();
        }
        if (isCompleted() && !previouslyCompleted) {
            for (delegate in delegates) {
                delegate.get()?.onCompleted(this)
            }
        }

        return true
    }
    fun notifyBillingDetailsChanged() {
        for (delegate in delegates) {
            delegate.get()?.onBillingDetailsChanged(this);
        }
    }
    fun removePersistentStorage() {
        // Clears only the stored ids; the in-memory list and the puzzle flags stay as they are.
        sharedPreferencesEditor?.remove(storageKey)?.apply();
    }

    //To be overriden
    abstract fun readPuzzles(rawText: List<String>?): ArrayList<PuzzleData>;
}
