/*
 * Shows move feedback over the game: a correct or incorrect image, and a puzzle pack view, each
 * faded in, held, then faded out. onIncorrect and onSuccess set the image and run fadeInAndOut,
 * which calls afterFadeIn once the view is visible and completion once it is hidden again.
 * onSuccessWithPackFadeIn chains a second fade, of the pack view, onto the image's completion. The
 * pack view starts transparent and is filled from the stored PuzzlePack when the view is created
 * or a pack is set.
 */
package nl.obrador.chesspuzzles.view.fragments

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePack
import nl.obrador.chesspuzzles.view.sound.SoundManager
import nl.obrador.chesspuzzles.view.views.UIPuzzlePack

class GamePrimaryHUDFragment : Fragment() {
    interface Callback {
        fun completion()
    }
    interface MoveResultCallback : Callback {
        fun afterFadeIn()
    }

    private var puzzlePack: PuzzlePack? = null
    private lateinit var puzzlePackView: UIPuzzlePack
    private lateinit var root: ConstraintLayout
    private lateinit var puzzlePackWrapper: ConstraintLayout
    private lateinit var imageView: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_game_primary_hud, container, false)
        root = view.findViewById(R.id.fragment_game_primary_hud_constraint_layout)
        puzzlePackView = UIPuzzlePack(requireContext())
        // Hidden until a success sequence fades it in.
        puzzlePackView.alpha = 0f
        puzzlePackWrapper = root.findViewById(R.id.fragment_game_primary_hud_puzzlePack_wrapper)
        puzzlePackWrapper.addView(puzzlePackView)
        imageView = view.findViewById(R.id.fragment_game_primary_hud_imageView)
        // Applies a pack that was set before the view existed.
        updatePuzzlePackView()
        return view
    }

    fun setPuzzlePack(puzzlePack: PuzzlePack?) {
        this.puzzlePack = puzzlePack
        updatePuzzlePackView()
    }

    private fun updatePuzzlePackView() {
        val puzzlePack = this.puzzlePack ?: return
        puzzlePackView.setPuzzlePack(puzzlePack)
    }

    companion object {
        private val correctImageResourceId = R.drawable.correct
        private val incorrectImageResourceId = R.drawable.incorrect
        /**
         * Hold time between fades; the pack view is held 1.5 times as long, 2700 ms.
         */
        private const val viewPersistenceMS = 1800.0
    }

    fun onIncorrect(callback: MoveResultCallback) {
        imageView.setImageResource(incorrectImageResourceId)
        fadeInAndOut(imageView, viewPersistenceMS, callback)
    }

    /**
     * Timeline: image in 300 ms, held 1800, out 300, then the sound plays and the pack goes in
     * 300, held 2700, out 300. The caller's afterFadeIn fires after the pack is visible and
     * completion after it is hidden.
     */
    fun onSuccessWithPackFadeIn(callback: MoveResultCallback) {
        val completion = Runnable {
            SoundManager.shared.play(R.raw.win3, context)
            fadeInAndOut(puzzlePackView, viewPersistenceMS * 1.5, callback)
        }
        onSuccess(completion)
    }

    fun onSuccess(completion: Runnable?) {
        imageView.setImageResource(correctImageResourceId)
        SoundManager.shared.play(R.raw.win4, context)
        // The image-only sequence has nothing to do once visible, so afterFadeIn is left empty.
        fadeInAndOut(imageView, viewPersistenceMS, object : MoveResultCallback {
            override fun completion() {
                completion?.run()
            }

            override fun afterFadeIn() {
            }
        })
    }

    private fun fadeIn(view: View, duration: Long, callback: Runnable) {
        view.animate().setDuration(duration).alpha(1f).withEndAction(callback)
    }

    private fun fadeOut(view: View, duration: Long, callback: Runnable) {
        view.animate().setDuration(duration).alpha(0f).withEndAction(callback)
    }

    /**
     * Takes 300 + persistenceMS + 300 ms in all, e.g. 2400 ms for an 1800 ms hold.
     */
    private fun fadeInAndOut(view: View, persistenceMS: Double, callback: MoveResultCallback) {
        val singleFadeDuration: Long = 300
        val fadeIn = Runnable {
            this.fadeIn(view, singleFadeDuration) {
                callback.afterFadeIn()
                // Handler() binds to the current thread's looper; the animation end action runs on
                // the UI thread, so the hold timer is posted there.
                Handler().postDelayed(Runnable {
                    fadeOut(view, singleFadeDuration, Runnable {
                        callback.completion()
                    })
                }, persistenceMS.toLong())
            }
        }
        fadeIn.run()
    }
}
