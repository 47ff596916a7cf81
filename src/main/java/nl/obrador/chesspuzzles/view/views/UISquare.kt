/*
 * Board square view that stacks a pigment background, a possible-move indicator and an overlay,
 * and fades the indicator and overlay with 200 ms alpha animations. Selection and last-move states
 * are kept in a list without duplicates. The overlay shows while the list has any state and fades
 * out when it empties. A tap passes this square to a weakly held interaction handler.
 */
package nl.obrador.chesspuzzles.view.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import java.lang.ref.WeakReference
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.view.enums.UISquarePigment
import nl.obrador.chesspuzzles.view.enums.UISquareState
import nl.obrador.chesspuzzles.view.interfaces.UISquareInteractionHandler

class UISquare : ConstraintLayout, View.OnClickListener
{
  var square: Square? = null

  // addState keeps this list free of duplicates.
  private val states = ArrayList<UISquareState>()

  // Cached flag so setPossibleMove animates only when the value actually changes.
  private var possibleMove = false
  private var background: ImageView? = null
  private var possibleMoveIndicator : View? = null
  private var overlay: View? = null
  private var interactionHandler = WeakReference<UISquareInteractionHandler>(null)

  constructor(context: Context) : super(context) { init() }
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }
  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
    context,
    attrs,
    defStyle
  ) { init() }

  private fun init()
  {
    inflate(context, R.layout.ui_square, this)
    id = generateViewId()

    background = findViewById(R.id.ui_square_imageView)
    possibleMoveIndicator = findViewById(R.id.ui_square_possible_move_indicator)
    overlay = findViewById(R.id.ui_square_overlay)

    // Runs in the constructor, before the square has a parent, so the root view is the square
    // itself and taps on it reach onClick.
    val rootView = this.getRootView()
    rootView?.setOnClickListener(this)
  }

  fun setInteractionHandler(interactionHandler: UISquareInteractionHandler?)
  {
    this.interactionHandler = WeakReference(interactionHandler)
  }

  fun setPigment(pigment: UISquarePigment) {
    background?.setImageResource(pigment.imageResource)
  }

  fun setPossibleMove(possibleMove:Boolean) {
    if (this.possibleMove != possibleMove) {
      this.possibleMove = possibleMove

      if (possibleMove)
        this.showView(possibleMoveIndicator)
      else
        hideView(possibleMoveIndicator)
    }
  }

  fun addState(state: UISquareState) {
    if (states.contains(state)) return

    states.add(state)
    drawStates()
  }

  fun removeState(state: UISquareState) {
    // Removes every equal entry and redraws even when the state was absent.
    states.removeIf { s -> s == state }
    drawStates()
  }

  // An empty list hides the overlay. Otherwise every current state shows the same overlay, so
  // selected and lastMove look alike.
  fun drawStates() {
    if (states.isEmpty()) {
      hideView(overlay)
      return
    }

    for (state in states) {
      applyState(state)
    }
  }

  fun applyState(state: UISquareState) {
    when (state) {
      UISquareState.selected -> showView(overlay)
      UISquareState.lastMove -> showView(overlay)
    }
  }

  fun hideView(view: View?) {
    view ?: return
    // Only alpha is animated; visibility is unchanged, so a faded view keeps its place in the
    // layout.
    view.animate().alpha(0f).setDuration(200)
  }

  fun showView(view: View?) {
    view ?: return
    view.animate().alpha(1f).setDuration(200)
  }

  override fun onClick(sender: View)
  {
    // If the handler has been collected, the tap is ignored.
    val interactionHandler = interactionHandler.get() ?: return
    interactionHandler.onUISquareTapped(this)
  }
}
