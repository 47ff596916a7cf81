/*
 * Checks the Store tab's "Remove ads" row against the billing stub, which posts its answers to the
 * main looper. A tap before billing has answered shows the could-not-launch toast. Once the queued
 * answers run, the row shows the stub's title, description and price. A second tap then launches a
 * flow that the stub answers as cancelled, leaving the item unpurchased.
 */
package nl.obrador.chesspuzzles

import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import nl.obrador.chesspuzzles.GameScreen.idle
import nl.obrador.chesspuzzles.GameScreen.tapRow
import nl.obrador.chesspuzzles.billing.BillingHub
import nl.obrador.chesspuzzles.state.AppConstants
import nl.obrador.chesspuzzles.view.activities.BottomNavigationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    @Test
    fun theRemoveAdsItemShowsItsDetailsAndLaunchesBillingWhichAnswersUnpaid() {
        // Gives every media source a 100 ms duration and no preparation delay, so players the app
        // creates can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        // Opened on the Store tab before billing has answered: no details yet
        val main = Robolectric.buildActivity(BottomNavigationActivity::class.java).create().start().resume().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_store
        // Runs one task at a time until the store list exists, so that billing's later answers
        // are, as the assertions expect, not yet delivered.
        while (main.findViewById<ListView>(R.id.store_item_list) == null) shadowOf(Looper.getMainLooper()).runOneTask()
        val list = main.findViewById<ListView>(R.id.store_item_list)
        tapRow(list, 0)
        assertEquals(main.getString(R.string.generic_text_could_not_launch_billing), ShadowToast.getTextOfLatestToast())

        // Lets billing connect and deliver its product details.
        idle()
        // Cleared so the null check below sees only toasts from the second tap.
        ShadowToast.reset()
        val row = list.adapter.getView(0, null, list)
        assertEquals("Remove ads", row.findViewById<TextView>(R.id.menu_store_item_titleTextView).text.toString())
        assertEquals(main.getString(R.string.store_item_remove_ads_description), row.findViewById<TextView>(R.id.menu_store_item_subtitleTextView).text.toString())
        assertEquals("€1.99", row.findViewById<TextView>(R.id.menu_store_item_price_textview).text.toString())

        tapRow(list, 0)
        assertNull(ShadowToast.getLatestToast())
        // With the stub's paid flag left false, the flow answers USER_CANCELED, so nothing is
        // recorded as purchased.
        assertFalse(BillingHub.shared.isPurchased(AppConstants.removeAdsSKU))
        assertEquals("€1.99", row.findViewById<TextView>(R.id.menu_store_item_price_textview).text.toString())
    }
}
