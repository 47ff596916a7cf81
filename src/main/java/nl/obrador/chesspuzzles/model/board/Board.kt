/*
 * Models a board as a grid of squares indexed [x][y], with its pieces listed per party and also
 * placed in allPieces, a grid of the same shape. The board registers as each piece's delegate, and
 * onSquareChangedFor keeps allPieces in step and forwards the change to the board's own weakly
 * held delegate. Lookups by label, Square or index all end in pieceAt(x, y), and the walking
 * helpers step along a Vector until they meet a piece, a target square or the board's edge.
 */
package nl.obrador.chesspuzzles.model.board

import java.lang.ref.WeakReference
import nl.obrador.chesspuzzles.model.board.BoardUtility.getVector
import nl.obrador.chesspuzzles.model.board.BoardUtility.toSquare
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.moves.Move
import nl.obrador.chesspuzzles.model.pieces.Piece
import nl.obrador.chesspuzzles.model.pieces.PieceDelegate

class Board : PieceDelegate {

    /**
     * Held weakly and empty until setDelegate, so changes go nowhere before a listener is set.
     */
    private var delegate = WeakReference<BoardDelegate>(null)

    @JvmField
    var squares = ArrayList<ArrayList<Square>>()
    @JvmField
    var pieces = HashMap<Party, ArrayList<Piece>>()

    /**
     * Same shape as squares; cell [x][y] holds the piece on that square or null, kept current by
     * onSquareChangedFor so pieceAt needs no scan of pieces.
     */
    @JvmField
    var allPieces = ArrayList<ArrayList<Piece?>>()

    @JvmField
    var lastMove: Move? = null

    constructor()
    constructor(board: Board) : this() {
        squares.clear()
        allPieces.clear()

        //Squares
        board.squares.forEach {
            val subSquares = ArrayList<Square>()
            it.forEach {
                subSquares.add(it.deepCopy())
            }

            squares.add(subSquares)
        }

        // allPieces
        squares.forEach {
            // Rebuilt as all nulls in the copied grid's shape; the copied pieces below fill their
            // cells.
            val toAdd: ArrayList<Piece?> = ArrayList()
            it.forEach { square ->
                toAdd.add(null)
            }

            allPieces.add(toAdd)
        }

        // Pieces
        board.pieces.forEach { (party: Party, pieceArray: ArrayList<Piece>) ->
            val pieces = ArrayList<Piece>()
            pieceArray.forEach { piece: Piece ->
                val piece = piece.deepCopy()
                piece.setDelegate(this)
                // allPieces is still all null here, so this self-assignment, made after
                // setDelegate, is the step in the constructor that can put the copy into its cell
                // through onSquareChangedFor.
                piece.square = piece.square

                pieces.add(piece)
            }

            this.pieces[party] = pieces
        }

        // Last move
        board.lastMove?.let {
            lastMove = it.deepCopy()
        }
    }

    fun deepCopy(): Board {
        return Board(this)
    }

    fun getFileCount() : Int {
        return squares.size
    }

    fun getRankCount() : Int {
        var count = 0

        // The longest column wins, so a ragged grid reports its maximum length and an empty board
        // gives 0.
        squares.forEach {
            if (count < it.size) {
                count = it.size
            }
        }

        return count
    }

    fun getNumberOfPieces(): Int {
        var count = 0

        pieces.forEach {
            count += it.value.count()
        }

        return count
    }

    operator fun get(x: Int, y: Int): Square? {
        // Both indices are bounds-checked, so get(8, 0) on an 8x8 board yields null instead of
        // throwing.
        if (x >= 0 && y >= 0 && x < squares.size) {
            val innerArray = squares[x]
            if (y < innerArray.size) {
                return innerArray[y]
            }
        }

        return null
    }

    fun getNextSquare(from: Square?, vector: Vector): Square? {
        from ?: return null

        return getNextSquare(from.x, from.y, vector)
    }

    fun getNextSquare(currentX: Int, currentY: Int, vector: Vector): Square? {
        return get(currentX + vector.x, currentY + vector.y)
    }

    fun getFirstPieceFrom(begin: String?, vector: Vector): Piece? {
        begin ?: return null

        return getFirstPieceFrom(toSquare(begin), vector)
    }

    fun getFirstPieceFrom(begin: Square?, vector: Vector): Piece? {
        begin ?: return null

        // The begin square is never inspected: each pass steps first, then looks, and stepping off
        // the board makes square null, which ends the loop with null. From (0,0) along (0,1) with
        // pieces at (0,0) and (0,3), the piece at (0,3) is returned.
        var currentX = begin.x
        var currentY = begin.y
        var square = get(currentX, currentY)
        while (square != null) {
            square = getNextSquare(currentX, currentY, vector)
            currentX += vector.x
            currentY += vector.y

            val piece = pieceAt(square)
            if (piece != null) {
                return piece
            }
        }

        return null
    }

    fun setDelegate(delegate: BoardDelegate) {
        this.delegate = WeakReference(delegate)
    }

    /**
     * @square A square label
     */
    fun addTo(square: String?, piece: Piece) {
        square ?: return
        val toSquare = toSquare(square) ?: return

        addTo(toSquare, piece)
    }

    /**
     * @square A square object
     */
    fun addTo(square: Square, piece: Piece) {
        // The delegate is set before the square so the assignment can reach onSquareChangedFor and
        // fill allPieces; a party's list is created on first use.
        piece.setDelegate(this)
        piece.square = square

        var partyPieces = pieces[piece.party]
        if (partyPieces == null) {
            partyPieces = ArrayList<Piece>()
            pieces[piece.party] = partyPieces
        }

        partyPieces.add(piece)
    }

    fun pieceAt(square: String?): Piece? {
        val square = square ?: return null
        return pieceAt(toSquare(square))
    }

    fun pieceAt(square: Square?): Piece? {
        val square = square ?: return null
        return pieceAt(square.x, square.y)
    }

    fun pieceAt(indexX: Int, indexY: Int): Piece? {
        // Only as current as onSquareChangedFor has kept allPieces; indices past the grid give
        // null.
        if (indexX >= allPieces.size) {
            return null
        }

        val innerArray = allPieces[indexX]
        return if (indexY < innerArray.size) {
            innerArray[indexY]
        } else {
            null
        }
    }

    fun checkThereAreNoPieces(from: String?, to: String?): Boolean? {
        if (from == null || to == null) {
            return null
        }

        val fromSquare = toSquare(from)
        val toSquare = toSquare(to)

        if (fromSquare == null || toSquare == null) {
            return null
        }

        return checkThereAreNoPieces(fromSquare, toSquare)
    }

    /**
     * Walks from just past from up to and including to: a piece on to also yields false. A walk
     * that leaves the board before reaching to yields null.
     */
    fun checkThereAreNoPieces(from: Square, to: Square): Boolean? {
        val vector = getVector(from, to).normalize()
        if (!vector.isValidChessLineVector()) {
            return null
        }

        // Starts null so the first loop test passes; the piece on the from square is never
        // considered.
        var currentSquare: Square? = null
        var currentX = from.x
        var currentY = from.y

        while (this.pieceAt(currentSquare) == null) {
            currentSquare = getNextSquare(currentX, currentY, vector) ?: return null
            currentX += vector.x
            currentY += vector.y

            // From (0,0) to (0,3) with a piece at (0,2): (0,1) is empty, (0,2) ends the loop
            // before this break, and false is returned.
            if (currentSquare == to) {
                break
            }
        }

        return pieceAt(currentSquare) == null
    }

    override fun onSquareChangedFor(piece: Piece, oldValue: Square?, newValue: Square?) {
        // The old cell is cleared before the new one is set, so an unchanged square keeps the
        // piece; a null or out-of-grid old value only fills, and a null or out-of-grid new value
        // only clears.
        if (oldValue != null && oldValue.x < allPieces.size) {
            val innerArray = allPieces[oldValue.x]
            if (oldValue.y < innerArray.size) {
                innerArray[oldValue.y] = null
            }
        }

        if (newValue != null && newValue.x < allPieces.size) {
            val innerArray = allPieces[newValue.x]
            if (newValue.y < innerArray.size) {
                innerArray[newValue.y] = piece
            }
        }

        // Forwarded after allPieces is updated, so the listener already sees the change through
        // pieceAt.
        delegate.get()?.onSquareChangedFor(piece, oldValue, newValue)
    }
}
