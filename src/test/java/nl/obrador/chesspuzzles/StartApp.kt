package nl.obrador.chesspuzzles

import android.app.Activity
import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePack
import nl.obrador.chesspuzzles.state.AppConstants
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The start: Robolectric is the Android host here. It launches the manifest's launcher activity as a
 * device would, runs the main looper until the packs have loaded, and prints what the screen shows.
 * Run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = launch()
        val screen = StringBuilder()
        screen.append("== ").append((activity as AppCompatActivity).supportActionBar?.title).append('\n')
        val menu = activity.findViewById<BottomNavigationView>(R.id.nav_view).menu
        screen.append("Tabs: ").append((0 until menu.size()).joinToString(" | ") { menu.getItem(it).title }).append('\n')
        screen.append("Streak: ").append(activity.findViewById<TextView>(R.id.streak_textview).text).append('\n')
        val list = activity.findViewById<ListView>(R.id.puzzle_packs_list)
        for (i in 0 until list.adapter.count) {
            screen.append("  ").append(texts(list.adapter.getView(i, null, list)).joinToString(" · ")).append('\n')
        }
        print(screen)
    }

    companion object {
        /** Launches the launcher activity of the manifest and runs the main looper until every pack has loaded. */
        fun launch(): Activity {
            ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
            val context = RuntimeEnvironment.getApplication()
            val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            @Suppress("UNCHECKED_CAST")
            val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
            untilLoaded(AppConstants.packs)
            return activity
        }

        /** Runs the main looper until every one of [packs] has read its file. */
        fun untilLoaded(packs: List<PuzzlePack>) {
            while (packs.any { it.loadStatus != AsyncTask.Status.FINISHED }) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** The shown texts of a view tree, in layout order. */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> listOf()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
            view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> listOf()
        }
    }
}
