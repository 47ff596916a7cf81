/*
 * Runs a puzzle in which the human must replay a fixed list of moves parsed from a PGN game, while
 * every other party automatically plays the next move from that list. setPGNGame builds the list
 * with createSequenceFrom and resets the index to zero. After each move, onMoveMade compares it
 * with the expected move and advances currentMove, reporting a wrong human move through
 * onIncorrect and the end of the list through onPuzzleCompleted. The scripted players and
 * onMoveMade share currentMove, so each scripted move is read at the same index that the following
 * onMoveMade call then steps past.
 */
package nl.obrador.chesspuzzles.model.game.gamemodes

import nl.obrador.chesspuzzles.model.PGN.PGNGame
import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.game.Game
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.moves.Move
import nl.obrador.chesspuzzles.model.player.HumanPlayer
import nl.obrador.chesspuzzles.model.player.Player

open class MoveSequencePuzzleGame : PuzzleGame {
    constructor(board: Board, availableParties: ArrayList<Party>) : super(board, availableParties)

    /**
     * Moves in play order across all parties; currentMove is the index of the next expected move.
     */
    protected var sequence: ArrayList<Move> = arrayListOf()
    internal var currentMove = 0

    constructor(game: MoveSequencePuzzleGame) : super(game) {
        // Only the reference is assigned, so the copy and the original share one list until
        // setPGNGame replaces it on either one.
        sequence = game.sequence
        currentMove = game.currentMove
    }

    override fun deepCopy() = MoveSequencePuzzleGame(this)

    override fun setHumanParty(humanParty: Party) {
        perspectiveParty = humanParty

        // Create players
        players.clear()
        for (party in availableParties) {
            if (party == perspectiveParty) {
                players[party] = HumanPlayer(party)
                continue
            }

            // Each non-human party plays whatever move is expected next, and does nothing once the
            // index has passed the end.
            players[party] = object : Player(party) {
                override fun moveIn(game: Game) {
                    if (currentMove >= sequence.size) return
                    val move = sequence[currentMove]

                    execute(move)
                }
            }
        }
    }

    override fun onMoveMade(move: Move, byParty: Party) {
        super.onMoveMade(move, byParty)

        // Moves made after the last expected move return here, so completion is reported only
        // once.
        if (currentMove >= sequence.size) return
        val correctMove = sequence[currentMove]

        // If it is not the player's move,
        // always go to the next one,
        // that move will always be the correct one
        if (byParty != perspectiveParty) {
            // With 3 moves: human move 0 sets the index to 1, the scripted move sets it to 2, and
            // human move 2 sets it to 3, which equals the size and completes the puzzle.
            currentMove++
            if (currentMove == sequence.size) onPuzzleCompleted()
            return
        }

        // Inform listener if move is not correct
        if (move != correctMove) {
            // The index is left unchanged, so the next human move is compared with the same
            // expected move.
            onIncorrect(move)
            return
        }

        // Go to next move
        currentMove++

        // Inform listener if puzzle is completed
        if (currentMove == sequence.size) onPuzzleCompleted()
    }

    override fun setPGNGame(pgnGame: PGNGame?) {
        super.setPGNGame(pgnGame)

        sequence = createSequenceFrom(pgnGame)
        currentMove = 0
    }
}
