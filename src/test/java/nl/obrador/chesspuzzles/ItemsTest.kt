/*
 * Opens the Items tab and checks that it lists two items. The first row is titled "Streak guard",
 * and its subtitle is the explanation formatted with 3. A second ItemRepository, named "shared"
 * and filled from the application, then reads both StreakGuard items back from storage as a new
 * start would.
 */
package nl.obrador.chesspuzzles

import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import nl.obrador.chesspuzzles.model.item.ItemRepository
import nl.obrador.chesspuzzles.model.item.StreakGuard
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** In a class of its own, so that the items are stored in this test's storage and a restart can read them back. */
@RunWith(RobolectricTestRunner::class)
class ItemsTest {
    @Test
    fun theItemsTabListsTheTwoStreakGuardsAlsoAfterARestart() {
        val main = StartApp.launch()
        // Selecting the tab and idling the main looper lets the Items screen appear before the
        // list is read.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_items
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<ListView>(R.id.items_list)
        assertEquals(2, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals("Streak guard", row.findViewById<TextView>(R.id.menu_item_puzzle_titleTextView).text.toString())
        // Formats the explanation string with 3 just as the row is expected to show it.
        assertEquals(main.getString(R.string.streak_guard_explanation, 3), row.findViewById<TextView>(R.id.menu_item_item_subtitleTextView).text.toString())

        // A fresh repository, not the one the screen used, so the count comes from storage.
        val restarted = ItemRepository("shared")
        restarted.instantiateWith(RuntimeEnvironment.getApplication())
        assertEquals(2, restarted.itemsOf<StreakGuard>().size)
    }
}
