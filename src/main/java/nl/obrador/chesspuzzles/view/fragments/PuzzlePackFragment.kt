/*
 * Displays the puzzles of one puzzle pack, shows a medal once that pack is completed, and
 * celebrates completions with a sound and confetti. On each start it loads the pack stored in
 * MenuState and registers itself as that pack's delegate, so progress and completion callbacks
 * refresh the list through the adapter. A completion raises the shared MenuState.partyNeeded flag,
 * which startThatPartyWoopWoop reads and clears on a later start. Taps on puzzles go to a weakly
 * held listener.
 */
package nl.obrador.chesspuzzles.view.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.github.jinatonic.confetti.CommonConfetti
import com.github.jinatonic.confetti.ConfettiManager
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePackDelegate
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PuzzleData
import nl.obrador.chesspuzzles.state.MenuState
import nl.obrador.chesspuzzles.view.adapters.PuzzleArrayAdapter
import nl.obrador.chesspuzzles.view.sound.SoundManager
import java.lang.ref.WeakReference

/**
 * [Fragment] to display the puzzles of a puzzle pack.
 */
open class PuzzlePackFragment : Fragment(), PuzzlePackDelegate, AdapterView.OnItemClickListener {
    /**
     * Holds at most one confetti manager, the latest one started, because each celebration clears
     * the list before adding.
     */
    private val activeConfettiManagers: MutableList<ConfettiManager> = mutableListOf()
    private var puzzlesList: ListView? = null
    private var pack: PuzzlePack? = null
    private var puzzlesArrayAdapter: PuzzleArrayAdapter? = null
    private var medalImageView: ImageView? = null
    private var confettiContainer: ViewGroup? = null

    /**
     * Held weakly, so this fragment does not keep its listener alive; once the reference is
     * cleared, clicks are ignored.
     */
    private var listener: WeakReference<PuzzlePackFragmentListener?> = WeakReference(null)

    /**
     * Builds a new raining-confetti manager on every read, streaming the five confetti colours for
     * 10000 ms; it is null until onCreateView has found the container.
     */
    private val confettiManager: ConfettiManager?
        get() {
            val confettiContainer = confettiContainer
            if (confettiContainer == null) return null
            return CommonConfetti.rainingConfetti(
                confettiContainer, intArrayOf(
                    ContextCompat.getColor(requireContext(), R.color.confetti1),
                    ContextCompat.getColor(requireContext(), R.color.confetti2),
                    ContextCompat.getColor(requireContext(), R.color.confetti3),
                    ContextCompat.getColor(requireContext(), R.color.confetti4),
                    ContextCompat.getColor(requireContext(), R.color.confetti5)
                )
            )
                .stream(10000L)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_puzzle_pack, container, false)

        puzzlesList = view.findViewById(R.id.puzzle_pack_puzzles_list)
        puzzlesList?.onItemClickListener = this
        medalImageView = view.findViewById(R.id.fragment_puzzle_pack_medal)
        confettiContainer = view.findViewById(R.id.confetti_container_puzzle_pack_fragment)

        populatePuzzlesList()

        return view
    }

    /**
     * Sets a [PuzzlePackFragmentListener] for the fragment.
     *
     * @param listener the [PuzzlePackFragmentListener] to set.
     */
    fun setListener(listener: PuzzlePackFragmentListener?) {
        this.listener = WeakReference(listener)
    }

    override fun onStart() {
        super.onStart()

        // Reloads the pack from MenuState on every start, so a pack chosen while this fragment was
        // stopped is the one shown.
        setPuzzlePack(MenuState.selectedPuzzlePack)

        // Posting to the main looper runs the celebration on a later message, after onStart has
        // returned; with no context nothing is posted.
        context?.let {
            Handler(it.mainLooper).post {
                startThatPartyWoopWoop()
            }
        }
    }

    /**
     * Sets a new [PuzzlePack] for the fragment to display.
     *
     * @param newPack the new [PuzzlePack] to display.
     */
    fun setPuzzlePack(newPack: PuzzlePack?) {
        // Unregisters from the old pack before switching, so delegate callbacks come only from the
        // pack on display.
        pack?.removeDelegate(this)
        pack = newPack
        newPack?.addDelegate(this)

        updateMedalView()

        populatePuzzlesList()
    }

    private fun updateMedalView() {
        medalImageView?.visibility = if (pack?.isCompleted() == true) View.VISIBLE else View.GONE
    }

    private fun populatePuzzlesList() {
        // Before onCreateView has found the list there is nothing to fill; onCreateView calls this
        // again once the view exists.
        if (puzzlesList == null) return

        pack?.let {
            val adapter = PuzzleArrayAdapter(requireContext(), it.puzzles)
            puzzlesArrayAdapter = adapter

            puzzlesList?.adapter = adapter
        }
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Only PuzzleData rows are forwarded; any other item is ignored.
        when (val item = parent.getItemAtPosition(position)) {
            is PuzzleData -> {
                if (listener.get() != null) {
                    listener.get()?.onPuzzleClicked(item)
                }
            }

            else -> Unit
        }
    }

    override fun onProgressChanged(puzzlePack: PuzzlePack) {
        // Redraws the rows to show the pack's new progress; does nothing while no adapter has been
        // built.
        puzzlesArrayAdapter?.notifyDataSetChanged() ?: return
    }

    override fun onLoadRunning(puzzlePack: PuzzlePack) {
        // Nothing to do here
    }

    override fun onCompleted(puzzlePack: PuzzlePack) {
        // Set for any pack this fragment observes; the celebration itself runs on the next
        // onStart.
        MenuState.partyNeeded = true

        puzzlesArrayAdapter?.notifyDataSetChanged() ?: return
    }

    override fun onLoadFinished(puzzlePack: PuzzlePack) {
        // Nothing to do here
    }

    override fun onBillingDetailsChanged(puzzlePack: PuzzlePack) {
        // Nothing to do here
    }

    private fun startThatPartyWoopWoop() {
        // The flag is cleared before the sound plays, so a later start, here or in
        // PuzzlePacksFragment, does not repeat the celebration.
        if (!MenuState.partyNeeded) {
            return
        }

        MenuState.partyNeeded = false

        SoundManager.shared.play(R.raw.win1, context)

        val confettiManager = confettiManager ?: return

        activeConfettiManagers.clear()
        activeConfettiManagers.add(confettiManager)
    }
}
