/*
 * Shows the items from the shared item repository in a list. onCreateView inflates the view
 * binding, gives the repository's items to an ItemArrayAdapter and attaches it to the list view,
 * and onDestroyView drops the binding.
 */
package nl.obrador.chesspuzzles.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.fragment.app.Fragment
import nl.obrador.chesspuzzles.databinding.FragmentItemsBinding
import nl.obrador.chesspuzzles.state.AppConstants
import nl.obrador.chesspuzzles.view.adapters.ItemArrayAdapter

/**
 * [Fragment] that lists the items.
 */
class ItemsFragment : Fragment() {
    private var _binding: FragmentItemsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is non-null only
     * between those two calls.
     */
    private val binding get() = _binding!!
    private lateinit var listView: ListView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentItemsBinding.inflate(inflater, container, false)
        val root: View = binding.root

        listView = binding.itemsList
        val itemsList = AppConstants.shared.itemRepository.items
        val adapter = ItemArrayAdapter(requireContext(), itemsList)
        listView.adapter = adapter

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
