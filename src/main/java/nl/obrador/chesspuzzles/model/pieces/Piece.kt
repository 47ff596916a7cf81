package nl.obrador.chesspuzzles.model.pieces

import java.lang.ref.WeakReference

import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.moves.Move
import nl.obrador.chesspuzzles.model.moves.MoveType

/**
 * Should never be initialized directly, but only extended by valid Pieces.
 */
abstract class Piece {

    constructor()

    constructor(party: Party) {
        this.party = party
    }

    constructor(piece: Piece) {
        this.party = piece.party
        // The square is copied, so moving the copy never changes the original's square object.
        this.square = piece.square?.deepCopy()
        // Set after square: the setter saw a null old square and left hasMoved alone, so this
        // value stands.
        hasMoved = piece.hasMoved
    }

    /**
     * Weak, so the piece never keeps its delegate alive; once collected, notifications stop
     * silently.
     */
    private var delegate: WeakReference<PieceDelegate?> = WeakReference(null)

    var square : Square? = null
        set(newSquare) {
            // Copied before overwriting, so the delegate receives the previous position unchanged.
            val oldSquare = field?.deepCopy()
            field = newSquare
            // First placement from null does not count as a move; moving elsewhere or clearing to
            // null does.
            if (oldSquare != null && oldSquare != newSquare) hasMoved = true
            delegate.get()?.onSquareChangedFor(piece = this, oldValue = oldSquare, newValue = newSquare)
        }

    @JvmField
    var party: Party = Party.White
    @get:JvmName("hasMoved")
    var hasMoved = false

    fun setDelegate(delegate: PieceDelegate?) {
        this.delegate = WeakReference(delegate)
    }

    // List of types that describe all possible base moves one can make.
    abstract val moveTypes: ArrayList<MoveType>

    fun getPossibleBasicMoves(board: Board): List<Move> {
        // A piece not on the board has no moves.
        val selfSquare = square ?: return emptyList()

        // Grab all possible simple moves and add them together.
        var moves: ArrayList<Move> = ArrayList()
        for (type in moveTypes) {
            moves.addAll(type.getPossibleBasicMoves(selfSquare, board, party))
        }
        // If moves can promote, opt out promotion moves and replace them with promotion options.
        if (canPromote()) {
            // No next square in the forward direction means the destination is on the last rank.
            val promotionMoves: List<Move> = moves.filter { board.getNextSquare(it.destination, party.forwardVector) == null }
            moves = moves.filter { !promotionMoves.contains(it) }.toCollection(ArrayList())
            for(move in promotionMoves) {
                PieceType.defaultPromotionPossibilities.forEach {
                    // Each promoting move becomes one move per option, e.g. one last-rank push
                    // gives four moves by default.
                    moves.add(Move(move.origin, move.destination, move.type, it))
                }
            }
        }
        return moves
    }

    /**
     * Recomputes the full move list on every call.
     */
    fun canBasicMoveTo(target: Square, board: Board) = getPossibleBasicMoves(board).any { it.destination == target }

    open fun canPromote() = false

    // Depicts whether this piece should be protected against a check.
    open fun isCheckSubject() = false

    // Depict whether this piece is necessary for castling and can thus be affected by castling moves.
    open fun isCastlingSubject() = false

    // Depicts whether this piece is necessary for enPassent moves and can thus be affected by them.
    open fun isEnPassentSubject() = false

    abstract fun getName(): String

    // Piece Notation Identifier depicts the letter this piece is identified with in PGN
    abstract fun getPGNiD(): Char
    abstract fun getWorth(): Int

    abstract fun deepCopy(): Piece
}
