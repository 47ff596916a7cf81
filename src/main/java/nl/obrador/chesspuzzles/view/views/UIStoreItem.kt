/*
 * Shows one store entry as a row with an icon, a title, a subtitle and a price, inflated from the
 * ui_store_item layout. Assigning storeItem registers the view as that item's delegate and redraws
 * it. After that, each onBillingDetailsChanged callback from the item triggers a redraw. update
 * reads the SKU details and purchase state from BillingHub.shared every time, so the row reflects
 * billing data at the moment of the callback.
 */
package nl.obrador.chesspuzzles.view.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.billing.BillingHub
import nl.obrador.chesspuzzles.model.store.StoreItem
import nl.obrador.chesspuzzles.model.store.StoreItemDelegate

class UIStoreItem : ConstraintLayout, StoreItemDelegate {

    private var iconView: ImageView? = null
    private var titleTextView: TextView? = null
    private var subtitleTextView: TextView? = null
    private var priceTextView: TextView? = null

    var storeItem: StoreItem? = null
        set(value) {
            // The view unregisters from the old item before registering with the new one, so it
            // only gets callbacks from the item it currently shows. Assigning null just detaches
            // the view and shows the loading text.
            field?.removeDelegate(this)
            field = value
            value?.addDelegate(this)
            update()
        }

    /**
     * The context is force-unwrapped, so a null context throws NullPointerException before init
     * runs.
     */
    constructor(context: Context?) : super(context!!) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {
        init()
    }

    private fun init() {
        inflate(context, R.layout.ui_store_item, this)
        iconView = findViewById(R.id.menu_store_item_iconView)
        titleTextView = findViewById(R.id.menu_store_item_titleTextView)
        subtitleTextView = findViewById(R.id.menu_store_item_subtitleTextView)
        priceTextView = findViewById(R.id.menu_store_item_price_textview)
    }

    private fun update() {
        val storeItem = storeItem
        // This is null when there is no item or when BillingHub has no details for the item's SKU
        // yet.
        val skuDetails = storeItem?.let { BillingHub.shared.getSkuDetailsFor(it.purchaseableData.sku) }

        titleTextView?.text = context.resources.getString(R.string.store_item_remove_ads_title)
        subtitleTextView?.text = context.resources.getString(R.string.store_item_remove_ads_description)
        iconView?.setImageResource(storeItem?.iconResourceId ?: R.drawable.ic_store_black_24)
        // A price needs both the item and its SKU details. If either is missing, the loading text
        // is shown. Purchase state takes precedence over the price.
        if (storeItem != null && skuDetails != null) {
            priceTextView?.text =
                    if (BillingHub.shared.isPurchased(storeItem.purchaseableData.sku)) {
                        context.getString(R.string.generic_text_purchased)
                    } else {
                        skuDetails.price
                    }
        } else {
            priceTextView?.text = context.resources.getString(R.string.generic_text_loading)
        }
    }

    /**
     * The argument is ignored. The redraw uses the storeItem field.
     */
    override fun onBillingDetailsChanged(storeItem: StoreItem) {
        update()
    }

}
