/*
 * Checks the paid packs. Each pack with purchaseableData shows "Unlock for €1.99". Tapping "Funky
 * moves" while unpaid opens nothing and leaves it unbought. With paid set, the first tap buys it
 * and shows the thank-you label without opening it, and a second tap opens PuzzleMenuActivity.
 * Buying the first Store row shows "Purchased". The SKU set in the "SHARED" preferences must then
 * hold both the pack's SKU and the remove-ads SKU.
 */
package nl.obrador.chesspuzzles

import android.content.Context
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.google.android.material.bottomnavigation.BottomNavigationView
import nl.obrador.chesspuzzles.GameScreen.tapRow
import nl.obrador.chesspuzzles.billing.BillingHub
import nl.obrador.chesspuzzles.state.AppConstants
import nl.obrador.chesspuzzles.view.activities.PuzzleMenuActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** In a class of its own: it switches the billing stand-in to paid, and BillingHub keeps what it bought. */
@RunWith(RobolectricTestRunner::class)
class PaidPacksTest {
    @Test
    fun aPaidPackShowsItsPriceStaysClosedUnpaidAndOpensOnceBought() {
        val main = StartApp.launch()
        val packs = main.findViewById<ListView>(R.id.puzzle_packs_list)
        val funky = AppConstants.packs.indexOfFirst { it.packData.title == "Funky moves" }
        fun label(position: Int) = packs.adapter.getView(position, null, packs).findViewById<TextView>(R.id.ui_puzzle_pack_adTextView).text.toString()
        // Three packs are expected to carry purchase data, each with the same price label.
        assertEquals(listOf("Unlock for €1.99", "Unlock for €1.99", "Unlock for €1.99"),
            AppConstants.packs.filter { it.purchaseableData != null }.map { label(AppConstants.packs.indexOf(it)) })

        // While unpaid, the tap starts no screen and the pack stays unpurchased.
        tapRow(packs, funky)
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(BillingHub.shared.isPurchased(AppConstants.packs[funky]))

        BillingClient.paid = true
        // The tap that buys the pack only changes its label; it does not open the pack.
        tapRow(packs, funky)
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(main.getString(R.string.ui_puzzle_pack_ad_label_thank_you), label(funky))
        // Once bought, a tap opens the pack's menu screen.
        tapRow(packs, funky)
        assertEquals(PuzzleMenuActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_store
        shadowOf(Looper.getMainLooper()).idle()
        val store = main.findViewById<ListView>(R.id.store_item_list)
        // The stored set checked below must hold removeAdsSKU, so the first Store row is the
        // remove-ads product.
        tapRow(store, 0)
        assertEquals("Purchased", store.adapter.getView(0, null, store).findViewById<TextView>(R.id.menu_store_item_price_textview).text.toString())

        // What BillingHub reads on the next start
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("SHARED", Context.MODE_PRIVATE).getStringSet("BILLING_HUB_PURCHASED_SKU_S", null)
        // containsAll lets the stored set hold other SKUs as well.
        assertTrue(stored!!.containsAll(listOf(AppConstants.packs[funky].purchaseableData!!.sku, AppConstants.removeAdsSKU)))
    }
}
