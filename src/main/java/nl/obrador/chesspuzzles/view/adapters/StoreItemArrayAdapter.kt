package nl.obrador.chesspuzzles.view.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.store.StoreItem
import nl.obrador.chesspuzzles.view.views.UIStoreItem

/**
 * The adapter responsible for converting a storeItem to a view in the store menu list.
 */
class StoreItemArrayAdapter(context: Context, storeItems: ArrayList<StoreItem>) :

    ArrayAdapter<StoreItem>(context, R.layout.ui_store_item, storeItems) {

    /**
     * The function responsible for returning a view for a storeItem
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getStoreItemView(getItem(position), convertView)
    }

    /**
     * An instance of the view could already exist and thus it could be reused
     */
    private fun getStoreItemView(storeItem: StoreItem?, convertView: View?) : View {
        // Only UIStoreItem views are created here and there is one view type, so a recycled view
        // can always be cast and rebound to the new item.
        return (convertView ?: UIStoreItem(context)).apply {
            (this as UIStoreItem).storeItem = storeItem
        }
    }
}
