package nl.obrador.chesspuzzles.view.views

import android.content.Context
import android.graphics.Rect
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import java.lang.ref.WeakReference

import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.pieces.Piece
import nl.obrador.chesspuzzles.model.pieces.PieceDelegate
import nl.obrador.chesspuzzles.view.interfaces.UIPieceInteractionHandler
import nl.obrador.chesspuzzles.view.interfaces.UISquareProvider

/**
 * a UIPiece
 */
class UIPiece: RelativeLayout, PieceDelegate, View.OnClickListener, Transition.TransitionListener, View.OnTouchListener {
	constructor(context: Context?): super(context) { init() }

	constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) { init() }

	constructor(context: Context?, attrs: AttributeSet?, defStyle: Int): super(context, attrs, defStyle) { init() }

	var piece: Piece? = null
		set(value) {
			field = value

			if(value != null) {
				setDrawableFor(value)
				// oldValue is null: the piece is placed on its current square as if it came from
				// nowhere.
				onSquareChangedFor(value, null, value.square)
			}
		}

	var imageView: ImageView? = null

	private var squareViewProvider: WeakReference<UISquareProvider> = WeakReference(null)
	var squareTransition: AutoTransition? = null
	private var interactionHandler: WeakReference<UIPieceInteractionHandler> = WeakReference(null)
	private var dragMultiplier = 1


	private fun init() {
		inflate(context, R.layout.ui_piece, this)
		// A unique id is needed because the ConstraintSet connections refer to this id.
		id = generateViewId()
		squareTransition = AutoTransition().also{
			it.duration = 300
			it.interpolator = FastOutSlowInInterpolator()
			it.addListener(this)
		}

		imageView = findViewById(R.id.ui_piece_image_view)
		// piece is still null during init, so no image is set until piece is assigned.
		setDrawableFor(piece)

		(rootView ?: return).setOnTouchListener(this)
	}

	private fun getUISquareFor(square: Square?): UISquare? { return squareViewProvider.get()?.getUISquareFor(square) }

	fun setSquareViewProvider(uiSquareProvider: UISquareProvider?) {
		squareViewProvider = WeakReference(uiSquareProvider)

		piece?: return
		// Placement needs the provider, so the piece is positioned again once the provider is
		// known.
		onSquareChangedFor(piece!!, null, piece!!.square)
	}

	fun setInteractionHandler(interactionHandler: UIPieceInteractionHandler?) { this.interactionHandler = WeakReference (interactionHandler) }

	fun setDrawableFor(piece: Piece?) {
		piece ?: return
		(getDrawableFor(piece) ?: return).let { imageView?.setImageResource(it) }
	}

	/**
	 * dragMultiplier scales finger movement into translation. For example, -1 turns a 30px move
	 * into a translation of -30.
	 */
	fun setPerspectiveRotation(rotation: Float, dragMultiplier: Int) {
		this.rotation = rotation
		this.dragMultiplier = dragMultiplier
	}

	companion object {

		/**
		 * a map of the piece images per party and piece name
		 * The integers are the resource ids
		 */
		val drawables = hashMapOf(
			Pair(Party.White, hashMapOf(
				Pair("Bishop", R.drawable.bishop_white),
				Pair("HorseQueen", R.drawable.horse_queen_white),
				Pair("King", R.drawable.king_white),
				Pair("Knight", R.drawable.knight_white),
				Pair("Pawn", R.drawable.pawn_white),
				Pair("Queen", R.drawable.queen_white),
				Pair("Rook", R.drawable.rook_white)
			)),
			Pair(Party.Black, hashMapOf(
				Pair("Bishop", R.drawable.bishop_black),
				Pair("HorseQueen", R.drawable.horse_queen_black),
				Pair("King", R.drawable.king_black),
				Pair("Knight", R.drawable.knight_black),
				Pair("Pawn", R.drawable.pawn_black),
				Pair("Queen", R.drawable.queen_black),
				Pair("Rook", R.drawable.rook_black)
			)),
			Pair(Party.Red, hashMapOf(
				Pair("Bishop", R.drawable.bishop_red),
				Pair("HorseQueen", R.drawable.horse_queen_red),
				Pair("King", R.drawable.king_red),
				Pair("Knight", R.drawable.knight_red),
				Pair("Pawn", R.drawable.pawn_red),
				Pair("Queen", R.drawable.queen_red),
				Pair("Rook", R.drawable.rook_red)
			))
		)

		/**
		 * gets the correct drawable for a given piece
		 *
		 * @param piece the piece of which the drawable is needed
		 * @return an Int containing the resource id of the drawable if present, otherwise null
		 */
		fun getDrawableFor(piece: Piece?): Int? {
			piece ?: return null
			if(piece.party !in drawables) { return null }
			// A party or name missing from drawables gives null, and the image is left unchanged.
			return drawables[piece.party]!![piece.getName()]
		}
	}

	override fun onSquareChangedFor(piece: Piece, oldValue: Square?, newValue: Square?) {
		// With no UI square for the new square, or no provider, the piece view removes itself from
		// its parent.
		val newSquare = getUISquareFor(newValue) ?: return (parent as ViewGroup).removeView(this)

		val provider = squareViewProvider.get() ?: return

		val constraintSet = ConstraintSet()

		constraintSet.connect(id, ConstraintSet.BOTTOM, newSquare.id, ConstraintSet.BOTTOM)
		constraintSet.connect(id, ConstraintSet.TOP, newSquare.id, ConstraintSet.TOP)
		constraintSet.connect(id, ConstraintSet.LEFT, newSquare.id, ConstraintSet.LEFT)
		constraintSet.connect(id, ConstraintSet.RIGHT, newSquare.id, ConstraintSet.RIGHT)

		// Copies the current perspective rotation into the set, so applying it keeps that
		// rotation.
		constraintSet.setRotation(id, rotation)

		// only animate when the piece is not being dragged away from its square
		val isTranslated: Boolean = translationX >= 20 || translationX <= -20 || translationY >= 20 || translationY <= -20
		// onTransitionEnd, and so onUIPieceFinishedMoving, fires only for moves that are animated
		// here.
		if(!isTranslated) { squareTransition?.let { TransitionManager.beginDelayedTransition(this, it) } }

		// The provider's layout must hold both this piece and the squares, because the constraints
		// refer to the square ids.
		constraintSet.applyTo(provider.constraintLayout)
	}

	/**
	 * Called when a view has been clicked.
	 *
	 * @param sender The view that was clicked.
	 */
	override fun onClick(sender: View) {
		piece?.let { getUISquareFor(it.square)?.onClick(this) }
		interactionHandler.get()?.onUIPieceTapped(this)
	}

	/**
	 * @param transition The Transition which ended.
	 */
	override fun onTransitionEnd(transition: Transition) { interactionHandler.get()?.onUIPieceFinishedMoving(this) }

	/** Notification of the start of a Transition. */
	override fun onTransitionStart(transition: Transition) {}

	override fun onTransitionPause(transition: Transition) {}

	override fun onTransitionResume(transition: Transition) {}

	override fun onTransitionCancel(transition: Transition) {}

	private var deltaDragX = 0f
	private var deltaDragY = 0f

	/**
	 * Called when a touch event is dispatched to a view.
	 *
	 * @param v The view the touch event has been dispatched to.
	 * @param event The MotionEvent object containing full information about the event.
	 * @return True if the listener has consumed the event, false otherwise.
	 */
	override fun onTouch(v: View, event: MotionEvent): Boolean {
		// Without a handler the touch is not consumed, so the piece cannot be dragged.
		interactionHandler.get() ?: return false

		val x = event.rawX
		val y = event.rawY
		when(event.action and MotionEvent.ACTION_MASK) {
			MotionEvent.ACTION_DOWN -> {
				// The press itself counts as a tap, before any drag.
				onClick(v)
				// Stores the finger position minus the margin. For example, pressing at rawX 500
				// with leftMargin 0 and then moving to 530 gives translationX 30 × dragMultiplier.
				deltaDragX = x - (v.layoutParams as ConstraintLayout.LayoutParams).leftMargin
				deltaDragY = y - (v.layoutParams as ConstraintLayout.LayoutParams).topMargin
			}
			MotionEvent.ACTION_MOVE -> {
				v.translationX = (x - deltaDragX) * dragMultiplier
				v.translationY = (y - deltaDragY) * dragMultiplier
			}
			MotionEvent.ACTION_UP -> {
				val rect = Rect()
				// The drop rect is read while the piece is still translated, so it reflects where
				// it was dropped.
				getGlobalVisibleRect(rect)
				interactionHandler.get()!!.onUIPieceDropped(this, rect)
				v.translationX = 0f
				v.translationY = 0f
			}
		}

		// Consuming every action keeps the MOVE and UP events coming to this listener.
		return true
	}
}
