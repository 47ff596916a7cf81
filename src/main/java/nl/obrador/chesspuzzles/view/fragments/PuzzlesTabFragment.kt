/*
 * Hosts the pack list and, in layouts that include it, a puzzle pane, and routes selections
 * between them. Child fragments are wired as they attach: both get this class as their listener,
 * and the pack list becomes a delegate of every daily puzzles pack, which onDestroyView undoes. A
 * pack tap either starts a purchase, opens today's daily puzzle, or shows the pack in the pane or
 * in PuzzleMenuActivity. Puzzle taps are resolved against the last selected pack.
 */
package nl.obrador.chesspuzzles.view.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.billing.BillingHub
import nl.obrador.chesspuzzles.databinding.FragmentPuzzlesTabBinding
import nl.obrador.chesspuzzles.model.game.packs.DailyPuzzlesPuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PuzzleData
import nl.obrador.chesspuzzles.state.AppConstants
import nl.obrador.chesspuzzles.state.MenuState
import nl.obrador.chesspuzzles.view.activities.PuzzleMenuActivity
import nl.obrador.chesspuzzles.view.utility.Utility

/**
 * [Fragment] to display the available puzzle packs and the puzzles of a selected puzzle pack.
 */
class PuzzlesTabFragment : Fragment(), PuzzlePacksFragmentListener,
    PuzzlePackFragmentListener {
    private var _binding: FragmentPuzzlesTabBinding? = null
    private val binding get() = _binding!!

    /**
     * The puzzle pack that was last selected in this class.
     */
    var selectedPuzzlePack: PuzzlePack? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPuzzlesTabBinding.inflate(inflater, container, false)
        val root: View = binding.root

        return root
    }

    override fun onAttachFragment(childFragment: Fragment) {
        (childFragment as? PuzzlePacksFragment)?.apply {
            setListener(this@PuzzlesTabFragment)
            AppConstants.packs
                .filterIsInstance<DailyPuzzlesPuzzlePack>()
                .forEach { it.addDelegate(this) }
        }

        (childFragment as? PuzzlePackFragment)?.setListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the delegate from all packs, not only from the daily ones it was added to.
        childFragmentManager.fragments
            .filterIsInstance<PuzzlePacksFragment>()
            .forEach { fragment ->
                AppConstants.packs.forEach { it.removeDelegate(fragment) }
            }
        _binding = null
    }

    override fun onPuzzlePackClicked(pack: PuzzlePack) {
        val purchaseableData = pack.purchaseableData
        // A paid pack that has not been bought launches billing instead of opening, and in that
        // case the pack is not selected.
        if (purchaseableData != null && !BillingHub.shared.isPurchased(pack)) {
            // A false result is reported with a long toast saying billing could not be launched.
            if (!BillingHub.shared.purchase(purchaseableData.sku, requireActivity())) {
                Toast.makeText(
                    requireContext(),
                    requireContext().resources.getString(R.string.generic_text_could_not_launch_billing),
                    Toast.LENGTH_LONG
                ).show()
            }
            return
        }

        selectedPuzzlePack = pack

        // Daily packs skip the pack view and open today's puzzle directly; if there is none,
        // nothing happens.
        when (pack) {
            is DailyPuzzlesPuzzlePack -> pack.getTodaysPuzzle()?.let { puzzle ->
                onPuzzleClicked(
                    puzzle
                )
            }
            else -> navigateTo(pack)
        }
    }

    private fun navigateTo(pack: PuzzlePack) {
        // Stored in shared state so that PuzzlePackFragment's onStart also picks up this pack.
        MenuState.selectedPuzzlePack = pack

        // fragmentPuzzle is nullable in the binding, so the pane exists only in some layout
        // variants; without it, PuzzleMenuActivity is started with a right-to-left slide.
        val puzzlePackFragment = binding.fragmentPuzzle?.getFragment<PuzzlePackFragment>()
        if (puzzlePackFragment != null) {
            puzzlePackFragment.setPuzzlePack(MenuState.selectedPuzzlePack)
        } else {
            val intent = Intent(requireActivity(), PuzzleMenuActivity::class.java)
            startActivity(intent)
            requireActivity().overridePendingTransition(
                R.anim.right_to_left_in,
                R.anim.right_to_left_out
            )
        }
    }

    override fun onPuzzleClicked(puzzleData: PuzzleData) {
        // Ignored until a pack has been selected through onPuzzlePackClicked.
        val selectedPack = selectedPuzzlePack ?: return
        Utility.onPuzzleClicked(requireActivity(), selectedPack, puzzleData)
    }
}
