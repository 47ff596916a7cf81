package nl.obrador.chesspuzzles.view.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import nl.obrador.chesspuzzles.R

/**
 * Holds the tip text view and lets callers replace its text.
 */
class GameSecondaryHUDFragment : Fragment() {
    private var tipTextView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_game_secondary_hud, container, false)
        tipTextView = view.findViewById(R.id.fragment_game_secondary_hud_tip_text_view)
        return view
    }

    fun setTipText(newText: String?) {
        // Text set before onCreateView is dropped, not stored; null shows as empty text.
        val textView = tipTextView ?: return
        textView.text = newText ?: ""
    }
}
