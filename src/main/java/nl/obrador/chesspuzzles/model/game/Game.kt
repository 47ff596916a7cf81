package nl.obrador.chesspuzzles.model.game

import java.lang.ref.WeakReference

import nl.obrador.chesspuzzles.model.PGN.PGNGame
import nl.obrador.chesspuzzles.model.PGN.PGNMove
import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.board.BoardDelegate
import nl.obrador.chesspuzzles.model.board.BoardFactory
import nl.obrador.chesspuzzles.model.board.BoardUtility
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.moves.Move
import nl.obrador.chesspuzzles.model.pieces.Piece
import nl.obrador.chesspuzzles.model.player.HumanPlayer
import nl.obrador.chesspuzzles.model.player.Player

/**
 * Represents the core of the chess game.
 */
open class Game : BoardDelegate {
    lateinit var board: Board
        private set // Allow access anywhere, with only allowing to set it from within the game
    lateinit var availableParties: ArrayList<Party>
        private set // Allow access anywhere, with only allowing to set it from within the game

    var partyToMove: Party = Party.White

    var perspectiveParty: Party = Party.White // This value has an influence on the perspective the board is shown in
        protected set // Allow access anywhere, with only allowing to set it from within the game

    protected var players: HashMap<Party, Player> = hashMapOf()
    val capturedPieces: HashMap<Party, ArrayList<Piece>> = hashMapOf()
    private var backup: Game? = null
    /**
     * Held weakly so the game never keeps its delegate alive. The copy constructor never sets it,
     * so moves run on a copy (as in Simulation) send no callbacks.
     */
    private var delegate: WeakReference<GameDelegate?> = WeakReference(null) // Don't use this delegate in a copy
    private var pgnGame: PGNGame? = null

    /**
     * Null when no player is registered for partyToMove, as on games built from a board or copied.
     */
    private val currentPlayer: Player?
        get() = players[partyToMove]

    /**
     * Constructor for new game
     */
    constructor() {
        this.commonInit(BoardFactory.createDefaultBoard(true), Party.defaultParties)
        players[Party.White] = HumanPlayer(Party.White)
        players[Party.Black] = HumanPlayer(Party.Black)
    }

    /**
     * Constructor for game information
     *
     * @param board The board
     */
    constructor(board: Board) {
        // Registers no players, so currentPlayerMove does nothing until players is filled.
        commonInit(board, Party.defaultParties)
    }

    /**
     * Constructor for game information
     *
     * @param board The board
     * @param availableParties The available parties within the game
     */
    constructor(board: Board, availableParties: ArrayList<Party>) {
        commonInit(board, availableParties)
    }

    /**
     * Copy constructor
     *
     * @param game The game to copy
     */
    constructor(game: Game) {
        // Players, backup and delegate are not copied. A copy cannot take back a move and sends no
        // callbacks. The availableParties list instance is shared with the source.
        pgnGame = game.pgnGame // No need to deep copy
        partyToMove = game.partyToMove // Enum
        perspectiveParty = game.perspectiveParty // Enum
        board = game.board.deepCopy()
        // The copied board reports square changes to the copy, never to the source game's
        // delegate.
        board.setDelegate(this) // Set delegate on copy
        availableParties = game.availableParties // Enums are immutable
        // Captured pieces each deep copy
        for ((key, value) in game.capturedPieces) {
            // Each list and piece is copied, so captures made on a copy leave the source's
            // captured lists untouched.
            capturedPieces[key] = ArrayList(value.map { it.deepCopy() })
        }
    }

    /**
     * Executes initialisation which is required for both contructors
     *
     * @param board The board to use
     * @param availableParties The available parties
     */
    private fun commonInit(board: Board, availableParties: ArrayList<Party>) {
        this.board = board
        this.board.setDelegate(this) // Set delegate
        this.availableParties = availableParties
        // Every listed party starts with an empty captured list. Parties not listed get one lazily
        // in capture.
        for (party in availableParties) { // Refresh captured pieces
            capturedPieces[party] = arrayListOf()
        }
    }

    /**
     * In order to be able to deep copy subClasses of [Game], override this function.
     */
    open fun deepCopy(): Game = Game(this)

    /**
     * Creates a backup by using the [deepCopy] function.
     *
     * @return A copied version of this Game instance
     */
    protected fun createBackup(): Game = this.deepCopy()

    /**
     * A list of all the parties except for [forParty] that are available for this game
     *
     * @param forParty The party to exclude from the list
     * @return A list of all the parties available for this game except for [forParty]
     */
    private fun getOtherParties(forParty: Party): List<Party> = availableParties.filter { it != forParty }

    /**
     * Attempts to convert all the PGN information to an actual piece on the board that this move will go to.
     *
     * @param move The move in PGN format
     * @return An instance of the game piece that this PGN move indicates
     */
    fun getTargetPieceFor(move: PGNMove): Piece? {
        val targetPiece = move.targetPiece ?: return null
        // Only pieces of the party to move are candidates, matched on the PGN piece letter.
        var pieces = ArrayList(this.piecesFor(this.partyToMove).filter { it.getPGNiD() == targetPiece })
        if (pieces.isEmpty()) {
            return null
        }
        // When the target square can't be resolved, the square filter is skipped and all same-kind
        // pieces go to the ambiguity solver.
        val targetSquare = BoardUtility.toSquare(move.targetSquare)
        if (targetSquare != null) {
            pieces = ArrayList(pieces.filter { it.canBasicMoveTo(targetSquare, this.board) })
        }
        // Zero or several candidates (for example two rooks reaching the square) are left to
        // solveAmbiguityBetween.
        return if (pieces.size == 1) pieces[0] else move.solveAmbiguityBetween(pieces)
    }

    /**
     * Retrieves all the pieces on the board that belong to a player.
     *
     * @param party The party to search for
     * @return An ArrayList of all the pieces that belong to this player
     */
    fun piecesFor(party: Party): ArrayList<Piece> = this.board.pieces[party] ?: arrayListOf()

    /**
     * Retrieves a list of all the [BasicMoves][Move] that all the parties in [forParties] can make.
     *
     * @param forParties The parties to include for calculation
     * @return A list of all the [BasicMoves][Move] that players in [forParties] can make
     */
    fun getPossibleBasicMoves(forParties: List<Party>): List<Move> {
        val moves = ArrayList<Move>()
        for (party in forParties) {
            moves.addAll(this.getPossibleBasicMoves(party))
        }
        return moves
    }

    /**
     * Retrieves a list of all the [BasicMoves][Move] that a player can make.
     *
     * @param forParty The party to search for
     * @return A list of all the [BasicMoves][Move] that a party can make
     */
    fun getPossibleBasicMoves(forParty: Party): List<Move> {
        val moves = ArrayList<Move>()
        for (piece in this.piecesFor(forParty)) {
            moves.addAll(piece.getPossibleBasicMoves(this.board))
        }
        return moves
    }

    /**
     * Retrieves a list of all the moves that a party can make.
     *
     * @param party The party to search for
     * @return A list of moves that a party can make
     */
    fun getPossibleMovesForParty(party: Party?): List<Move> {
        val moves = ArrayList<Move>()
        // A null party or a party without a list on the board yields an empty list.
        for (piece in this.board.pieces[party] ?: return moves) {
            moves.addAll(this.getPossibleMovesFor(piece))
        }
        return moves
    }

    /**
     * Retrieves a list of all the moves that a certain game piece can make.
     *
     * @param piece The piece to get all possible moves for
     * @return A list of moves that this piece can make
     */
    fun getPossibleMovesFor(piece: Piece?): List<Move> {
        piece ?: return arrayListOf()
        val basicMoves: List<Move> = piece.getPossibleBasicMoves(this.board)

        // Every candidate move is tried on its own deep copy, so one call costs one game copy per
        // basic move.
        val simulation = Simulation(this) // Create counterfactual instance of this object

        // Remove all the moves that will result in self check
        val movesAfterRemovingCheck = simulation.filter(basicMoves, false, piece.party)

        // Remove all castling moves for which the king will move thought a square that is unsafe
        return simulation.filterCastlingMoves(movesAfterRemovingCheck, piece.party)
    }

    /**
     * Set a delegate for this instance of game.
     * Note that duplicating this game will result in 2 instances, the second of which has no delegate set, so be sure
     * to set the delegate on the duplicate game as usual as well.
     *
     * @param delegate A delegate for this instance of game
     */
    fun setDelegate(delegate: GameDelegate?) {
        this.delegate = WeakReference(delegate)
    }

    /**
     * Sets the PGN game corresponding to this game.
     *
     * @param pgnGame The PGN game this game corresponds to
     */
    open fun setPGNGame(pgnGame: PGNGame?) {
        this.pgnGame = pgnGame
    }

    // ----------------------------------------------------------------------------------------------------------------
    // - Check functions
    // ----------------------------------------------------------------------------------------------------------------

    val isCheck: Boolean
        get() = this.isCheckFor(this.partyToMove)

    /**
     * Checks whether a certain party is in check.
     *
     * @param party The party to check for
     * @return True if this player is in check, false if not
     */
    fun isCheckFor(party: Party): Boolean {
        // Pieces without a square are skipped. With no check subjects the list is empty, isSafe
        // returns true and the party is never in check.
        val checkSubjects = this.piecesFor(party).filter { it.isCheckSubject() }
        val checkSubjectSquares = ArrayList(checkSubjects.mapNotNull { it.square })
        return !this.isSafe(checkSubjectSquares, party)
    }

    val isCheckMate: Boolean
        get() = this.isCheckMateFor(this.partyToMove)

    /**
     * Checks whether a party is checkmate.
     * A party is in checkmate if he or she is in check, with no moves available.
     *
     * @param party The party to check
     * @return True for check mate, false if not
     */
    fun isCheckMateFor(party: Party): Boolean {
        // A party with no moves but not in check is not reported as checkmate.
        return this.isCheckFor(party) && this.getPossibleMovesForParty(party).isEmpty()
    }

    /**
     * Checks whether a list of squares is considered 'safe' for a party (Safe means: no other party can attack these
     * squares, regardless of who has the turn). Returns false if any square in the list is considered unsafe.
     *
     * @param squares The squares to check for
     * @param forParty The party to check this for (Note that we're checking for all the other pieces)
     * @return True if all squares are safe, false if any is unsafe
     */
    fun isSafe(squares: List<Square>, forParty: Party): Boolean {
        // All basic moves the other parties can make
        val basicMovesOfOthers = getPossibleBasicMoves(getOtherParties(forParty))
        // Uses basic moves of every other party, so a square counts as attacked regardless of
        // whose turn it is. An empty square list is always safe.
        for (square in squares) {
            basicMovesOfOthers.forEach {
                // If any of the other parties can make a basic move to any of the squares, it returns false
                if (it.destination == square) {
                    return false
                }
            }
        }
        return true
    }

    // ----------------------------------------------------------------------------------------------------------------

    /**
     * Tells the game to take back the last move.
     */
    fun takeBackLastMove() {
        // If the game object currently has a reference to a backup and the delegate is not null, tell the delegate to
        // replace everything with this game before the move was made
        this.backup?.let { backup -> this.delegate.get()?.replace(this, backup) }
    }

    /**
     * Executes the move [move] indicates to.
     * This method creates a backup before any move changes are made, so the [takeBackLastMove] method can be called.
     *
     * @param move The move to execute
     */
    fun execute(move: Move) {
        // Move information
        val piece = this.board.pieceAt(move.origin) ?: return // No piece on square
        // Invalid moves return before the backup, so the previous backup stays intact.
        if (this.partyToMove != piece.party) { // Other party's turn
            return
        } else if (move.destination == piece.square) { // Piece already on square
            return
        }

        // Taken after validation and before any change, so it holds the position before this move.
        // Only one level is kept: the copy's own backup is null.
        this.backup = this.createBackup() // Create backup for future takeBackLastMove

        // Capture runs before the piece moves, so the piece found on the destination is the one
        // being taken, not the mover.
        val moveDidResultInCapture = this.capture(move.destination, move) // Remove piece at destination
        // The delegate receives onPieceCaptured before onMoveBegin.
        this.onMoveBegin(move, piece.party) // Notify delegate that the move has started
        piece.square = move.destination // Move piece from current square to destination square

        val promotionPiece = move.promotionPiece // Assigns promotion pawn
        if (promotionPiece != null) {
            val newPiece = promotionPiece.createInstanceOf(piece.party) // Create a regular piece instance
            // Removes the pawn now standing on destination. The null move suppresses
            // onPieceCaptured, but the pawn is still added to its own party's captured list.
            this.capture(move.destination, null) // Remove old piece instance
            // Placed on origin first, so the delegate sees it at the pawn's starting square and
            // the square change below can move it to destination.
            this.board.addTo(move.origin, newPiece) // Add the new piece to the board
            this.delegate.get()?.onNewPieceAdded(this, newPiece) // Notify the delegate the new piece has been added
            newPiece.square = move.destination // Move the new piece to the square
        }

        // Set before the linked move and the turn shift, so both see this move as the last one.
        this.board.lastMove = move // Remember move for en-passant
        move.type.executeLinkedMove(move, this) // Execute a linked move (like castle or en-passant) if necessary

        // Shifted before onMoveMade, so the delegate already sees the next party as partyToMove.
        this.shiftTurnToNextParty()

        this.onMoveMade(move, piece.party) // Notify delegate the move has been made

        // Notify delegate the move had a non-capture move
        if (!moveDidResultInCapture && this.delegate.get() != null) {
            this.onNonCaptureMoveMade(move)
        }
    }

    /**
     * Removes the piece on a square, notifies the game delegate, and assigns the piece as a captured piece.
     *
     * @param square The square to remove the piece at
     * @param move The move to relate this capture to (This value allows move notation)
     * @return True if a pieces was captured by this action, false if not
     */
    fun capture(square: Square, move: Move?): Boolean {
        val piece = this.board.pieceAt(square) ?: return false // No piece to remove for this action
        // The !! requires the board to hold a list for the captured piece's party.
        this.board.pieces[piece.party]!!.removeIf { it.square === square } // Remove piece from game
        // Covers parties missing from capturedPieces, e.g. when availableParties did not list
        // them.
        capturedPieces[piece.party] ?: run { capturedPieces[piece.party] = arrayListOf() } // Ensure captured array set
        capturedPieces[piece.party]!!.add(piece) // Add to captured pieces
        piece.square = null // Remove from board
        // Only called with a move, so promotion's internal removal stays silent.
        move?.let { this.delegate.get()?.onPieceCaptured(this, piece, move) } // Notify delegate piece has been taken
        return true
    }

    /**
     * Assigns the party to move to the next one in line.
     */
    fun shiftTurnToNextParty() {
        // Unlike Party.next, this cycles only through availableParties, so Red is skipped in a
        // default game. A party not in the list keeps the turn.
        val currentIndex = this.availableParties.indexOf(this.partyToMove)
        if (currentIndex == -1) { // Party not in list
            return
        }

        var nextIndex = currentIndex + 1
        // With [White, Black]: White at 0 goes to 1 (Black); Black at 1 gives 2, which wraps to 0
        // (White).
        if (nextIndex >= this.availableParties.size) { // Next index falls out of bounds, so return to start
            nextIndex = 0
        }

        val nextParty = this.availableParties[nextIndex]
        this.partyToMove = nextParty
    }

    fun currentPlayerMove() {
        // Copies and board-built games have no players, so this is a no-op for them.
        val player = this.currentPlayer ?: return // Player not defined
        player.moveIn(this)
    }

    fun currentPlayerIsHuman(): Boolean = this.currentPlayer.let { it != null && it is HumanPlayer }

    // ----------------------------------------------------------------------------------------------------------------
    // - Helper function (to facilitate for unit tests)
    // ----------------------------------------------------------------------------------------------------------------

    fun addTo(square: String?, piece: Piece) = this.board.addTo(square, piece)

    // ----------------------------------------------------------------------------------------------------------------
    // - Private functions
    // ----------------------------------------------------------------------------------------------------------------

    protected fun onNonCaptureMoveMade(move: Move) {
        this.delegate.get()?.onNonCaptureMoveMade(this, move)
    }

    protected fun onMoveBegin(move: Move, byParty: Party) {
        this.delegate.get()?.onMoveBegin(this, move, byParty)
    }

    protected open fun onMoveMade(move: Move, byParty: Party) {
        this.delegate.get()?.onMoveMade(this, move, byParty)
    }

    // ----------------------------------------------------------------------------------------------------------------
    // - BoardDelegate
    // ----------------------------------------------------------------------------------------------------------------

    override fun onSquareChangedFor(piece: Piece, oldValue: Square?, newValue: Square?) {
        this.delegate.get()?.onSquareChangedFor(piece, oldValue, newValue)
    }
}
