/*
 * Lists the store items from AppConstants and starts a purchase when the player taps one. The
 * fragment itself is the list's click listener. BillingHub decides whether an item is already
 * owned and launches the purchase flow with the hosting activity.
 */
package nl.obrador.chesspuzzles.view.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.billing.BillingHub
import nl.obrador.chesspuzzles.model.store.StoreItem
import nl.obrador.chesspuzzles.state.AppConstants
import nl.obrador.chesspuzzles.view.adapters.StoreItemArrayAdapter

class StoreFragment: Fragment(), AdapterView.OnItemClickListener {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_store, container, false)

        val storeItemList = view.findViewById<ListView>(R.id.store_item_list)
        storeItemList.adapter = StoreItemArrayAdapter(requireContext(), AppConstants.storeItems)
        storeItemList.onItemClickListener = this

        return view
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val item = parent.getItemAtPosition(position)

        // A tap on a row that is not a StoreItem, or on an item BillingHub reports as purchased,
        // does nothing.
        if (item is StoreItem && !BillingHub.shared.isPurchased(item.purchaseableData.sku)) {
            val result = BillingHub.shared.purchase(item.purchaseableData.sku, requireActivity())
            // A false result means billing could not be launched, so the player gets a long toast
            // instead of no response.
            if (!result) {
                Toast.makeText(requireContext(), requireContext().resources.getString(R.string.generic_text_could_not_launch_billing), Toast.LENGTH_LONG).show()
            }
        }
    }
}
