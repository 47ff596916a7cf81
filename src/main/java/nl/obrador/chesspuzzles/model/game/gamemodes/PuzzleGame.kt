/*
 * Base for puzzle modes: it stores the puzzle data, seats the human player from that data, and
 * forwards completion and wrong-move events to a delegate held by a weak reference.
 * createSequenceFrom replays a PGN game on copies of this game to turn its moves into Move
 * objects.
 */
package nl.obrador.chesspuzzles.model.game.gamemodes

import java.lang.ref.WeakReference
import nl.obrador.chesspuzzles.model.PGN.PGNGame
import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.game.Game
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.game.packs.datastructures.PuzzleData
import nl.obrador.chesspuzzles.model.moves.Move
import nl.obrador.chesspuzzles.model.player.HumanPlayer

open class PuzzleGame : Game {
    constructor(board: Board, availableParties: ArrayList<Party>) : super(board, availableParties)

    /**
     * Setting non-null data seats the human as the data's party, or as White when the data names
     * none; setting null leaves the players as they are.
     */
    var puzzleData: PuzzleData? = null
        set(newPuzzleData) {
            field = newPuzzleData

            if (newPuzzleData == null) return

            setHumanParty(newPuzzleData.playerParty ?: Party.White)
        }

    /**
     * The weak reference does not keep the delegate alive, and events are dropped once it is gone.
     */
    private var puzzleDelegate: WeakReference<PuzzleGameDelegate?> = WeakReference(null)

    constructor(puzzleGame: PuzzleGame) : super(puzzleGame) {
        // This assignment runs the setter, so the copy seats its human player too; the delegate is
        // not copied.
        puzzleData = puzzleGame.puzzleData
    }

    override fun deepCopy() = PuzzleGame(this)

    fun onPuzzleCompleted() {
        if (puzzleDelegate.get() == null) return
        puzzleDelegate.get()!!.onCompleted(this)
    }

    fun onIncorrect(move: Move) {
        if (puzzleDelegate.get() == null) return
        puzzleDelegate.get()!!.onIncorrect(move)
    }

    fun setPuzzleGameDelegate(delegate: PuzzleGameDelegate?) {
        puzzleDelegate = WeakReference(delegate)
    }

    open fun setHumanParty(humanParty: Party) {
        perspectiveParty = humanParty

        // Only the human's slot is written here; any other players stay in place.
        players[perspectiveParty] = HumanPlayer(perspectiveParty)
    }

    fun createSequenceFrom(pgnGame: PGNGame?): ArrayList<Move> {
        val data = arrayListOf<Move>()
        if (pgnGame == null) return data

        val moves = pgnGame.movePairs ?: return data
        // deepCopy is overridden by subclasses, so the copy has the runtime type, and the moves
        // are parsed without touching this game's board.
        var current: Game = deepCopy()

        val nParties = availableParties.size

        for (movePair in moves) {
            // Each pair is tried once per party in turn order, asking the copy whose move it is; a
            // missing or unparsable move is skipped without changing the turn.
            for (i in 0 until nParties) {
                val party = current.partyToMove
                val move = movePair.moves[party] ?: continue
                val parsedMove = Move.generateFrom(move, current) ?: continue
                data.add(parsedMove)

                current = current.deepCopy()
                current.execute(parsedMove)
            }
        }

        return data
    }
}
