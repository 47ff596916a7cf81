package nl.obrador.chesspuzzles

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ListView
import nl.obrador.chesspuzzles.model.board.BoardUtility
import nl.obrador.chesspuzzles.state.AppConstants
import nl.obrador.chesspuzzles.state.GameState
import nl.obrador.chesspuzzles.view.activities.GameActivity
import nl.obrador.chesspuzzles.view.activities.PuzzleMenuActivity
import nl.obrador.chesspuzzles.view.fragments.BoardFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Drives the app's screens as a user would: taps and drags at screen points, time passing on the main looper. */
object GameScreen {
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Taps row [position] of [list]. */
    fun tapRow(list: ListView, position: Int) {
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        idle()
    }

    /** Builds the activity that [from] started last. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T =
        Robolectric.buildActivity(type, shadowOf(from).nextStartedActivity).setup().get()

    /** From the Puzzles tab: opens the pack titled [packTitle] and its puzzle at [index]; the slide-in animation ends. */
    fun openPuzzle(packTitle: String, index: Int): GameActivity {
        val main = StartApp.launch()
        tapRow(main.findViewById(R.id.puzzle_packs_list), AppConstants.packs.indexOfFirst { it.packData.title == packTitle })
        val menu = next(main, PuzzleMenuActivity::class.java)
        tapRow(menu.findViewById(R.id.puzzle_pack_puzzles_list), index)
        return next(menu, GameActivity::class.java).also { idle(600) }
    }

    /** Taps [row] of the list [listId] on [under]'s screen; that screen stops, covered by the game it opens, whose slide-in ends. */
    fun openGameOver(under: ActivityController<out Activity>, listId: Int, row: Int): GameActivity {
        tapRow(under.get().findViewById(listId), row)
        val intent = shadowOf(under.get()).nextStartedActivity
        under.pause().stop()
        return Robolectric.buildActivity(GameActivity::class.java, intent).setup().get().also { idle(600) }
    }

    fun board(activity: GameActivity) = activity.supportFragmentManager.findFragmentById(R.id.game_board_fragment) as BoardFragment

    /** The screen rectangle of the square named [square], such as "e4". */
    fun rectOf(activity: GameActivity, square: String): Rect {
        val view = board(activity).getUISquareFor(BoardUtility.toSquare(square))!!
        return Rect().also { view.getGlobalVisibleRect(it) }
    }

    private fun touch(activity: Activity, action: Int, x: Int, y: Int) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x.toFloat(), y.toFloat(), 0)
        activity.window.decorView.dispatchTouchEvent(event)
        event.recycle()
    }

    /** Taps the middle of [square], then lets the moves' animations end. */
    fun tap(activity: GameActivity, square: String) {
        val rect = rectOf(activity, square)
        touch(activity, MotionEvent.ACTION_DOWN, rect.centerX(), rect.centerY())
        touch(activity, MotionEvent.ACTION_UP, rect.centerX(), rect.centerY())
        idle(1000)
    }

    /** Drags the piece on [from] and drops it on [to], then lets the moves' animations end. */
    fun drag(activity: GameActivity, from: String, to: String) {
        val start = rectOf(activity, from)
        val end = rectOf(activity, to)
        touch(activity, MotionEvent.ACTION_DOWN, start.centerX(), start.centerY())
        touch(activity, MotionEvent.ACTION_MOVE, end.centerX(), end.centerY())
        touch(activity, MotionEvent.ACTION_UP, end.centerX(), end.centerY())
        idle(1000)
    }

    /** Plays [from] to [to] by two taps. */
    fun move(activity: GameActivity, from: String, to: String) {
        tap(activity, from)
        tap(activity, to)
    }

    fun pieceOn(square: String) = GameState.currentGame.board.pieceAt(square)?.let { "${it.party} ${it.getName()}" }

    /** Lets time pass, in steps, until [condition] holds or [ms] are over; tells whether it held. */
    fun within(ms: Long, condition: () -> Boolean): Boolean {
        for (step in 0 until ms / 100) {
            if (condition()) return true
            idle(100)
        }
        return condition()
    }

    /** Counts the views added to [group] from now on, such as the confetti of a celebration. */
    fun additionsTo(group: android.view.ViewGroup): () -> Int {
        var added = 0
        group.setOnHierarchyChangeListener(object : android.view.ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) { added++ }
            override fun onChildViewRemoved(parent: View, child: View) {}
        })
        return { added }
    }

    fun isShown(view: View) = view.visibility == View.VISIBLE && view.alpha > 0f
}
