/*
 * Puzzle in which the human plays against bots and wins by meeting a condition named in the puzzle
 * data. setHumanParty seats the human through the parent, then one bot for every other party when
 * the data is VSAIPuzzleData with a bot type. After each move the win condition is checked against
 * the party whose turn it is. If that party is the human, the result is a defeat that has no
 * effect; otherwise the puzzle completes.
 */
package nl.obrador.chesspuzzles.model.game.gamemodes

import java.util.Locale
import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.game.packs.datastructures.VSAIPuzzleData
import nl.obrador.chesspuzzles.model.moves.Move

class VSAIPuzzleGame : PuzzleGame {
    constructor(board: Board, availableParties: ArrayList<Party>) : super(board, availableParties)

    override fun setHumanParty(humanParty: Party) {
        // Clearing first stops any player from an earlier setup from staying seated.
        players.clear()
        super.setHumanParty(humanParty)

        // For other data types only the human gets a player.
        if (puzzleData == null || puzzleData !is VSAIPuzzleData) return
        val vsAIPuzzleData = puzzleData as VSAIPuzzleData
        if (vsAIPuzzleData.botType == null) return

        val aiParties = availableParties.filterNot { it == humanParty }
        for (party in aiParties) {
            vsAIPuzzleData.botType?.let { players[party] = it.createBot(party) }
        }
    }

    override fun onMoveMade(move: Move, byParty: Party) {
        super.onMoveMade(move, byParty)

        // Check win condition
        evaluateWinCondition()
    }

    private fun evaluateWinCondition() {
        if (puzzleData == null || puzzleData !is VSAIPuzzleData) return

        val vsAIPuzzleData = puzzleData as VSAIPuzzleData
        if (vsAIPuzzleData.winCondition == null) return
        val condition = vsAIPuzzleData.winCondition!!

        // Matching ignores case, so "CheckMate" selects the checkmate test, and any unrecognised
        // name does nothing.
        when (condition.lowercase(Locale.ROOT)) {
            "nomorepieces" -> evaluateNoMorePiecesWinCondition()
            "checkmate" -> evaluateCheckmateWinCondition()
        }
    }

    private fun evaluateNoMorePiecesWinCondition() {
        val availablePieces = board.pieces[partyToMove]!!
        if (availablePieces.size != 0) return
        winConditionReached()
    }

    private fun evaluateCheckmateWinCondition() {
        if (!isCheckMateFor(partyToMove)) return
        winConditionReached()
    }

    private fun winConditionReached() {
        // The party to move is the one left without pieces or checkmated, so the result depends on
        // whether that party is the human.
        if (partyToMove == perspectiveParty) onDefeat() else onWin()
    }

    private fun onDefeat() {
    }

    private fun onWin() {
        onPuzzleCompleted()
    }
}
