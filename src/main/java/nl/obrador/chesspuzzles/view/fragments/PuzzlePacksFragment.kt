/*
 * Lists every puzzle pack from AppConstants, shows the daily-puzzle streak and forwards a tapped
 * pack to a weakly held listener. As a pack delegate it reacts only to the completion of a daily
 * puzzles pack, which raises the shared MenuState.partyNeeded flag. On the next start, a posted
 * startThatPartyWoopWoop consumes that flag, plays the win sound and starts confetti.
 * PuzzlesTabFragment registers this fragment as a delegate and removes it again.
 */
package nl.obrador.chesspuzzles.view.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.github.jinatonic.confetti.CommonConfetti
import com.github.jinatonic.confetti.ConfettiManager
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.game.packs.DailyPuzzlesPuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePackDelegate
import nl.obrador.chesspuzzles.state.AppConstants
import nl.obrador.chesspuzzles.state.AppStreaks
import nl.obrador.chesspuzzles.state.MenuState
import nl.obrador.chesspuzzles.view.adapters.PuzzlePackArrayAdapter
import nl.obrador.chesspuzzles.view.sound.SoundManager
import nl.obrador.chesspuzzles.view.views.UIStreakView
import java.lang.ref.WeakReference

/**
 * [Fragment] to display the available puzzle packs.
 */
class PuzzlePacksFragment : Fragment(), AdapterView.OnItemClickListener, PuzzlePackDelegate {
    /**
     * Keeps only the most recent confetti manager; the list is cleared before each new one is
     * added.
     */
    private val activeConfettiManagers: MutableList<ConfettiManager> = mutableListOf()

    private var listener: WeakReference<PuzzlePacksFragmentListener?> = WeakReference(null)

    private var streakView: UIStreakView? = null
    private var confettiContainer: ViewGroup? = null

    /**
     * Creates a fresh manager on each read that rains the five confetti colours for 10000 ms, or
     * returns null if the container was not found.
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
    ): View {
        val view = inflater.inflate(R.layout.fragment_puzzle_packs, container, false)

        val adapter = PuzzlePackArrayAdapter(requireContext(), AppConstants.packs)
        val listView = view.findViewById<ListView>(R.id.puzzle_packs_list)

        streakView = view.findViewById(R.id.streak_view)
        // The streak value is read once here; onResume only calls update on the view.
        streakView?.streak = AppStreaks.shared.dailyPuzzleCompletedStreak

        confettiContainer = view.findViewById(R.id.confetti_container_puzzle_packs_fragment)

        listView.adapter = adapter
        listView.onItemClickListener = this

        return view
    }

    override fun onStart() {
        super.onStart()
        context?.let {
            // Deferred to a later main-thread message, using the context captured when the message
            // was posted.
            Handler(it.mainLooper).post {
                startThatPartyWoopWoop(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the streak display each time the fragment comes back to the foreground.
        streakView?.update()
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // Rows that are not packs are ignored, and so are clicks once the weakly held listener is
        // gone.
        when (val item = parent.getItemAtPosition(position)) {
            is PuzzlePack -> listener.get()?.onPuzzlePackClicked(item)
            else -> Unit
        }
    }

    /**
     * Set a [PuzzlePacksFragmentListener] as the listener for this class.
     *
     * @param listener the [PuzzlePacksFragmentListener] to set.
     */
    fun setListener(listener: PuzzlePacksFragmentListener?) {
        this.listener = WeakReference(listener)
    }

    override fun onProgressChanged(puzzlePack: PuzzlePack) {
        // not needed
    }

    override fun onLoadRunning(puzzlePack: PuzzlePack) {
        // not needed
    }

    override fun onCompleted(puzzlePack: PuzzlePack) {
        // Completing any other type of pack leaves the flag unchanged here.
        if (puzzlePack is DailyPuzzlesPuzzlePack) {
            MenuState.partyNeeded = true
        }
    }

    override fun onLoadFinished(puzzlePack: PuzzlePack) {
        // not needed
    }

    override fun onBillingDetailsChanged(puzzlePack: PuzzlePack) {
        // not needed
    }

    private fun startThatPartyWoopWoop(context: Context) {
        // This flag is shared with PuzzlePackFragment; whichever fragment starts first clears it,
        // so each raise is celebrated once.
        if (!MenuState.partyNeeded) return

        MenuState.partyNeeded = false

        SoundManager.shared.play(R.raw.win1, context)

        // If no container exists, the win sound has already played but no confetti starts.
        val confettiManager = confettiManager ?: return

        activeConfettiManagers.clear()
        activeConfettiManagers.add(confettiManager)
    }
}
