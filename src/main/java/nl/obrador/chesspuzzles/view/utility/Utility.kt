/*
 * Holds view helpers: dp-to-pixel conversion, a view's screen bounds, and opening a puzzle.
 * Opening a puzzle stores its game in GameState, starts GameActivity, and then schedules the first
 * move.
 */
package nl.obrador.chesspuzzles.view.utility

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.view.View
import android.view.animation.AnimationUtils
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PuzzleData
import nl.obrador.chesspuzzles.state.GameState
import nl.obrador.chesspuzzles.view.activities.GameActivity

object Utility {

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which
     * truncates to 26.
     */
    fun convertToPx(context: Context, dps: Int) : Int {
        val scale = context.resources.displayMetrics.density
        return (dps * scale + 0.5f).toInt()
    }

    /**
     * Returns null for a null view. Otherwise the rectangle spans the view's width and height from
     * its top-left screen position.
     */
    fun getCoordinatesInScreen(view: View?) : Rect? {
        if (view == null) return null
        val rect = Rect()

        val location = IntArray(2)
        view.getLocationOnScreen(location)

        rect.left = location[0]
        rect.top = location[1]
        rect.right = rect.left + view.width
        rect.bottom = rect.top + view.height

        return rect
    }

    fun onPuzzleClicked(activity: Activity, puzzlePack: PuzzlePack, puzzleData: PuzzleData) {
        val game = puzzleData.createGame() ?: return
        GameState.currentGame = game
        GameState.currentPuzzle = puzzleData
        val intent = Intent(activity, GameActivity::class.java)
        intent.putExtra(GameActivity.GAME_ACTIVITY_PUZZLE_PACK_ID, puzzlePack.packData.id)
        activity.startActivity(intent)
        activity.overridePendingTransition(R.anim.right_to_left_in, R.anim.right_to_left_out)
        val animIn = AnimationUtils.loadAnimation(activity, R.anim.right_to_left_in)
        // Start the first move once the slide-in animation has finished
        activity.runOnUiThread {
            // The Handler is created on the UI thread, so it posts there. The delay adds 200 ms to
            // the animation's duration, so 300 ms becomes 500 ms.
            Handler().postDelayed({
                game.currentPlayerMove()
            }, animIn.duration + 200)
        }
    }

}
