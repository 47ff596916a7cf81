/*
 * Shows an Item's icon, title and explanation in an inflated layout, redrawing each time item is
 * assigned. init only looks up the child views and does not draw, so the layout's own content
 * shows until item is first set. Setting item to null clears the icon and shows loading texts
 * instead.
 */
package nl.obrador.chesspuzzles.view.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.item.Item

/**
 * the UI representation of an item
 */
class UIItem: ConstraintLayout {
	constructor(context: Context): super(context) { init() }

	constructor(context: Context, attrs: AttributeSet?): super(context, attrs) { init() }

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) { init() }

	var item: Item? = null
		set(value) {
			// The value is stored before update runs because update reads the property rather than
			// the argument.
			field = value
			update()
		}

	private var iconView: ImageView? = null
	private var titleTextView: TextView? = null
	private var subtitleTextView: TextView? = null

	private fun init() {
		inflate(context, R.layout.ui_item, this)

		iconView = findViewById(R.id.menu_item_item_iconView)
		titleTextView = findViewById(R.id.menu_item_puzzle_titleTextView)
		subtitleTextView = findViewById(R.id.menu_item_item_subtitleTextView)
	}

	private fun update() {
		if(item != null) {
			iconView?.setImageResource(item!!.imageResourceId)
			titleTextView?.text = item!!.getTitleResource(context)
			subtitleTextView?.text = item!!.getExplanation(context)
		} else {
			// A null icon clears any image left from an earlier item.
			iconView?.setImageIcon(null)
			titleTextView?.text = context.resources.getString(R.string.generic_text_loading)
			subtitleTextView?.text = context.resources.getString(R.string.menu_item_item_explanation_loading)
		}
	}
}
