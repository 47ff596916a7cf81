/*
 * Launches the main screen and checks that it starts on the Puzzles tab, with its four tabs in
 * their order. Then it selects each tab in turn and checks the action bar title and a view that
 * only that tab's screen holds.
 */
package nl.obrador.chesspuzzles

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startsOnPuzzlesTabAndEachTabOpensItsScreen() {
        // The cast gives access to supportActionBar, which sits on AppCompatActivity.
        val activity = StartApp.launch() as AppCompatActivity
        val navView = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals("Puzzles", activity.supportActionBar!!.title.toString())
        assertEquals(listOf("Puzzles", "Items", "Store", "Settings"), (0 until navView.menu.size()).map { navView.menu.getItem(it).title.toString() })
        assertNotNull(activity.findViewById<View>(R.id.puzzle_packs_list))

        // Puzzles comes last, so the loop also checks the way back to the first tab.
        for ((tab, title, view) in listOf(
            Triple(R.id.navigation_items, "Items", R.id.items_list),
            Triple(R.id.navigation_store, "Store", R.id.store_item_list),
            Triple(R.id.navigation_settings, "Settings", R.id.settings_privacy_policy_button),
            Triple(R.id.navigation_puzzles, "Puzzles", R.id.puzzle_packs_list))) {
            navView.selectedItemId = tab
            // Idling the main looper lets the tab switch finish before the title and views are
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(title, activity.supportActionBar!!.title.toString())
            // The title serves as the failure message, naming the tab whose view is absent.
            assertNotNull(title, activity.findViewById<View>(view))
        }
    }
}
