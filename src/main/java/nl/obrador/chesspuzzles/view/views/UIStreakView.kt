/*
 * Shows a streak as a count label next to an icon. The icon is in full colour only while the
 * streak is intact and achieved, and grayscale otherwise. Assigning streak makes this view the
 * streak's delegate through a weak reference and redraws. Each onStreakSaved callback also
 * redraws. Before each redraw, update revalidates the streak against the current time, using the
 * first StreakGuard in the item repository once that repository is instantiated.
 */
package nl.obrador.chesspuzzles.view.views

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import java.lang.ref.WeakReference
import java.time.LocalDateTime

import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.item.StreakGuard
import nl.obrador.chesspuzzles.model.streak.Streak
import nl.obrador.chesspuzzles.model.streak.StreakDelegate
import nl.obrador.chesspuzzles.state.AppConstants

class UIStreakView : ConstraintLayout, StreakDelegate {

    // Saturation of 0.0f is completely grayscale, 1.0f is unchanged image.
    private var grayscaleColorFilter = ColorMatrixColorFilter(
            ColorMatrix().apply {
                setSaturation(0.0f)
            }
    )
    private var iconView: ImageView? = null
    private var textView: TextView? = null
    var streak: Streak? = null
        set(value) {
            field = value
            // The weak reference keeps the streak from holding this view strongly after it is
            // gone.
            field?.delegate = WeakReference(this)
            update()
        }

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
        inflate(context, R.layout.ui_streak_view, this)
        iconView = findViewById(R.id.streak_icon_view)
        textView = findViewById(R.id.streak_textview)
    }

    override fun onStreakSaved() {
        update()
    }

    fun update() {
        AppConstants.shared.itemRepository.run {
            // Until the repository is instantiated, validation is skipped and the streak is drawn
            // as it is.
            if (this.instantiated) {
                // This is null when the player owns no StreakGuard, and that null is passed
                // straight to validateStreak.
                val streakGuard = this.items.filterIsInstance(StreakGuard::class.java).firstOrNull()
                this@UIStreakView.streak?.validateStreak(streakGuard, LocalDateTime.now())
            }
        }
        updateTextView()
        updateIcon()
    }

    private fun updateTextView() {
        val streak = streak
        textView?.text = if (streak == null) {
            context.resources.getString(R.string.streak_view_loading)
        } else {
            streak.getHumanReadableCount()
        }
    }

    private fun updateIcon() {
        val streak = streak
        // A null streak falls to the else branch, so the icon stays grayscale while the streak is
        // loading.
        iconView?.colorFilter = when (streak?.getCurrentState()) {
            Streak.State.IntactAndAchieved -> null
            else -> grayscaleColorFilter
        }
    }

}
