/*
 * Adapts a list of Item into UIItem rows and reuses a recycled row when the list offers one.
 */
package nl.obrador.chesspuzzles.view.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.item.Item
import nl.obrador.chesspuzzles.view.views.UIItem

class ItemArrayAdapter(context: Context, items: ArrayList<Item>) :

    ArrayAdapter<Item>(context, R.layout.ui_item, items) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getItemView(getItem(position), convertView)
    }

    private fun getItemView(item: Item?, convertView: View?) : View {
        val itemView = if (convertView == null) {
            UIItem(context)
        } else {
            // The cast holds because getView only ever creates UIItem views for this adapter.
            convertView as UIItem
        }

        itemView.item = item

        return itemView
    }
}
