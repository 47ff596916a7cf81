/*
 * Builds and keeps the on-screen chessboard for a Board model inside one ConstraintLayout: one
 * UISquare per board square and one UIPiece per model piece. Assigning the board, or creating the
 * view, clears and rebuilds both sets of views; squares are laid out file by file with
 * ConstraintSet, and each file is stacked upward from the bottom edge. Squares are found by
 * coordinates and pieces by hash code, so pieces and callers can map model objects to views
 * through the provider interfaces. Taps and drops from the child views come back here and are
 * passed on to handlers set from outside, which are held only weakly.
 */
package nl.obrador.chesspuzzles.view.fragments

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.pieces.Piece
import nl.obrador.chesspuzzles.model.pieces.PieceDelegate
import nl.obrador.chesspuzzles.view.enums.UISquarePigment
import nl.obrador.chesspuzzles.view.enums.UISquareState
import nl.obrador.chesspuzzles.view.interfaces.UIPieceInteractionHandler
import nl.obrador.chesspuzzles.view.interfaces.UIPieceProvider
import nl.obrador.chesspuzzles.view.interfaces.UISquareInteractionHandler
import nl.obrador.chesspuzzles.view.interfaces.UISquareProvider
import nl.obrador.chesspuzzles.view.views.UIPiece
import nl.obrador.chesspuzzles.view.views.UISquare

class BoardFragment : Fragment(), PieceDelegate, UIPieceProvider, UISquareProvider,
    UIPieceInteractionHandler, UISquareInteractionHandler {
    private var sizeX: Int = 0
    private var sizeY: Int = 0
    /**
     * If no view exists yet, drawOn returns at once, so a board set before onCreateView is drawn
     * only when the view is created.
     */
    var board: Board? = null
        set(value) {
            field = value
            drawOn(view)
        }
    private val uiSquares = ArrayList<ArrayList<UISquare>>()
    /**
     * Keyed by Piece.hashCode(); the layout holds the views, so entries can go empty once a view
     * is removed.
     */
    private val uiPieces = HashMap<Int, WeakReference<UIPiece>>()
    private val root get() = constraintLayout
    private var pieceInteractionHandler = WeakReference<UIPieceInteractionHandler>(null)
    private var squareInteractionHandler = WeakReference<UISquareInteractionHandler>(null)
    override lateinit var constraintLayout: ConstraintLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_board, container, false)
        constraintLayout = view.findViewById(R.id.fragment_board_constraint_layout)
        drawOn(view)
        return view
    }

    private fun resetUISquares() {
        val root = root ?: return
        uiSquares.forEach { row ->
            row.forEach { uiSquare ->
                root.removeView(uiSquare)
            }
        }
        uiSquares.clear()
    }

    private fun resetUIPieces() {
        val root = root ?: return
        uiPieces.values.forEach { uiPiece ->
            uiPiece.get() ?: return@forEach
            root.removeView(uiPiece.get())
        }
        uiPieces.clear()
    }

    operator fun get(x: Int, y: Int): UISquare? {
        // Out-of-range coordinates give null rather than throwing; drawBoard relies on this for x
        // = -1 to detect the first file.
        if (x < 0 || y < 0 || sizeX <= x || uiSquares[x].size <= y) {
            return null
        }
        return uiSquares[x][y]
    }

    /**
     * Tests the centre of the given rect against each square's on-screen visible bounds, in file
     * order, and returns the first hit, or null if the centre lies outside every square; e.g. a
     * drop rect (100,200)-(140,260) is tested at point (120,230).
     */
    fun getUISquareAtRect(rect: Rect): UISquare? {
        uiSquares.forEach { row ->
            row.forEach { uiSquare ->
                val uiSquareRect = Rect()
                uiSquare.getGlobalVisibleRect(uiSquareRect)
                if (uiSquareRect.contains(rect.exactCenterX().toInt(), rect.exactCenterY().toInt())) {
                    return uiSquare
                }
            }
        }
        return null
    }

    /**
     * The handler is held weakly, so the caller must keep its own reference; passing null clears
     * it.
     */
    fun setUIPieceInteractionHandler(pieceInteractionHandler: UIPieceInteractionHandler?) {
        this.pieceInteractionHandler = WeakReference(pieceInteractionHandler)
    }

    fun setUISquareInteractionHandler(squareInteractionHandler: UISquareInteractionHandler?) {
        this.squareInteractionHandler = WeakReference(squareInteractionHandler)
    }

    /**
     * Rotates the whole board layout, then forwards the same rotation and drag multiplier to every
     * piece view still alive, so dragging can follow the turned board.
     */
    fun setPerspectiveRotation(rotation: Float, dragMultiplier: Int) {
        root.rotation = rotation
        uiPieces.values.forEach {
            val uiPiece = it.get() ?: return@forEach
            uiPiece.setPerspectiveRotation(rotation, dragMultiplier)
        }
    }

    fun drawOn(contentView: View?) {
        contentView ?: return
        // Squares are built first so the square lookup is filled before pieces, which get this
        // fragment as their square provider, are added.
        drawBoard()
        drawPieces()
    }

    private fun drawBoard() {
        val board = this.board ?: return
        resetUISquares()
        sizeX = board.getFileCount()
        sizeY = board.getRankCount()
        // Each square takes a fraction of the parent, e.g. 8 files give 0.125 of the width.
        val widthMultiplier = 1.0f.div(sizeX)
        val heightMultiplier = 1.0f.div(sizeY)
        var previousViewId = root.id
        var pigment = UISquarePigment.light
        for (x in 0 until sizeX) {
            uiSquares.add(ArrayList())
            // The first square of a file sits on the bottom of the board, the rest stack on top of each other
            var previousViewTopOrBottom = ConstraintSet.BOTTOM
            for (y in 0 until sizeY) {
                val square = board[x, y]
                // The pigment toggles before each square, so square (0,0) is dark and colours
                // alternate up the file.
                pigment = if (pigment == UISquarePigment.light) {
                    UISquarePigment.dark
                } else {
                    UISquarePigment.light
                }
                val uiSquare = UISquare(requireContext())
                uiSquare.square = square
                uiSquare.setInteractionHandler(this)
                uiSquare.setPigment(pigment)
                uiSquares[x].add(uiSquare)
                root.run {
                    addView(uiSquare)
                    // The horizontal anchor is the right edge of the same-rank square in the
                    // previous file; the first file has none, so it uses the root's left edge.
                    var previousSquareFileSide = ConstraintSet.RIGHT
                    val previousSquareFile = this@BoardFragment[x - 1, y]?.id ?: run {
                        previousSquareFileSide = ConstraintSet.LEFT
                        id
                    }
                    ConstraintSet().run {
                        constrainPercentWidth(uiSquare.id, widthMultiplier)
                        constrainPercentHeight(uiSquare.id, heightMultiplier)
                        connect(uiSquare.id, ConstraintSet.LEFT, previousSquareFile, previousSquareFileSide)
                        // The first square of a file is tied to the root's bottom, and each later
                        // one to the top of the square below it.
                        connect(uiSquare.id, ConstraintSet.BOTTOM, previousViewId, previousViewTopOrBottom)
                        applyTo(root)
                    }
                    previousViewId = uiSquare.id
                    previousViewTopOrBottom = ConstraintSet.TOP
                }
            }
            // The next file restarts from the root's bottom.
            previousViewId = root.id
            // With an even rank count a file ends on the colour its neighbour must start with, so
            // one extra toggle is needed: with 8 ranks file 0 ends light, flips to dark, and (1,0)
            // toggles to light. With 5 ranks file 0 ends dark and (1,0) becomes light without it.
            pigment = if (sizeY.rem(2) == 0) {
                if (pigment == UISquarePigment.light) {
                    UISquarePigment.dark
                } else {
                    UISquarePigment.light
                }
            } else {
                pigment
            }
        }
    }

    private fun drawPieces() {
        val board = this.board ?: return
        resetUIPieces()
        // Pieces are grouped in the map's value collections; every piece in every group gets a
        // view.
        board.pieces.values.forEach {
            it.forEach { piece ->
                addUIPieceWith(piece)
            }
        }
    }

    /**
     * A piece whose hash code matches an earlier one replaces that entry in the lookup. The piece
     * is assigned last, after the provider and handler are set.
     */
    fun addUIPieceWith(piece: Piece) {
        val uiPiece = UIPiece(context)
        root.addView(uiPiece)
        uiPiece.setSquareViewProvider(this)
        uiPiece.setInteractionHandler(this)
        uiPieces[piece.hashCode()] = WeakReference(uiPiece)
        uiPiece.piece = piece
    }

    fun showPossibleMovesWithIdentifiers(identifiers: ArrayList<String>) {
        uiSquares.forEach { row ->
            row.forEach { uiSquare ->
                uiSquare.square?.run {
                    // Every square with a model square is set on or off, so squares from an
                    // earlier call are cleared; squares without one keep their state.
                    uiSquare.setPossibleMove(identifiers.contains(this.identifier))
                }
            }
        }
    }

    fun showLastMoveFor(square: Square?) {
        // A null or off-board square is ignored.
        val uiSquare = getUISquareFor(square) ?: return
        uiSquare.addState(UISquareState.lastMove)
    }

    fun removeLastMoveFor(square: Square?) {
        val uiSquare = getUISquareFor(square) ?: return
        uiSquare.removeState(UISquareState.lastMove)
    }

    // PieceDelegate
    override fun onSquareChangedFor(piece: Piece, oldValue: Square?, newValue: Square?) {
        // Moves for pieces without a live view are dropped.
        val uiPiece = getUIPieceFor(piece) ?: return
        uiPiece.onSquareChangedFor(piece, oldValue, newValue)
    }

    // UIPieceProvider
    override fun getUIPieceFor(piece: Piece?): UIPiece? {
        piece ?: return null
        // Null when the piece is null, was never added, or its view is gone.
        val weakReference = uiPieces[piece.hashCode()] ?: return null
        return weakReference.get()
    }

    // UISquareProvider
    override fun getUISquareFor(square: Square?): UISquare? {
        square ?: return null
        return get(square.x, square.y)
    }

    // UIPieceInteractionHandler
    override fun onUIPieceTapped(uiPiece: UIPiece) {
        pieceInteractionHandler.get()?.onUIPieceTapped(uiPiece)
    }

    override fun onUIPieceFinishedMoving(uiPiece: UIPiece) {
        pieceInteractionHandler.get()?.onUIPieceFinishedMoving(uiPiece)
    }

    override fun onUIPieceDropped(uiPiece: UIPiece, droppedAt: Rect) {
        // A drop whose centre misses every square is ignored, and no finished-moving call is sent.
        // Otherwise the drop counts as a tap on that square, then as the piece finishing its move.
        val uiSquare = getUISquareAtRect(droppedAt) ?: return
        onUISquareTapped(uiSquare)
        onUIPieceFinishedMoving(uiPiece)
    }

    // UISquareInteractionHandler
    override fun onUISquareTapped(uiSquare: UISquare) {
        squareInteractionHandler.get()?.onUISquareTapped(uiSquare)
    }
}
