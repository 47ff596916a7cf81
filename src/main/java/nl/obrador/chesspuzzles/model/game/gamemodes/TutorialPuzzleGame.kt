/*
 * Tutorial variant of the move-sequence puzzle that also completes when it has no moves to check.
 */
package nl.obrador.chesspuzzles.model.game.gamemodes

import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.moves.Move

class TutorialPuzzleGame : MoveSequencePuzzleGame {
    constructor(board: Board, availableParties: ArrayList<Party>) : super(board, availableParties)

    constructor(tutorialPuzzleGame: TutorialPuzzleGame) : super(tutorialPuzzleGame)

    override fun deepCopy() = TutorialPuzzleGame(this)

    override fun onMoveMade(move: Move, byParty: Party) {
        super.onMoveMade(move, byParty)

        // With an empty sequence the parent returns before it can report completion, so this check
        // completes the puzzle on the first move made.
        if (sequence.size == 0) onPuzzleCompleted()
    }
}
