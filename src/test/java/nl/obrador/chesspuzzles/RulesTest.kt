/*
 * Checks the chess model's rules on small positions built from FEN strings. It covers which
 * parties a FEN yields, line walking to the board's edge, the bot's fallback piece, moves removed
 * because they leave the king in check, checkmate against stalemate, and the conditions for
 * castling, en passant and promotion. It also checks how a move-sequence puzzle resolves its PGN
 * and reports wrong and finished solutions. The private helpers let each test name squares instead
 * of building Move objects.
 */
package nl.obrador.chesspuzzles

import nl.obrador.chesspuzzles.model.FEN.FEN
import nl.obrador.chesspuzzles.model.PGN.PGNGame
import nl.obrador.chesspuzzles.model.ai.AvoiderBot
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.board.Vector
import nl.obrador.chesspuzzles.model.game.Game
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.game.gamemodes.MoveSequencePuzzleGame
import nl.obrador.chesspuzzles.model.game.gamemodes.PuzzleGame
import nl.obrador.chesspuzzles.model.game.gamemodes.PuzzleGameDelegate
import nl.obrador.chesspuzzles.model.game.packs.datastructures.MoveSequencePuzzleData
import nl.obrador.chesspuzzles.model.moves.Move
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class RulesTest {
    /**
     * Every position is built as a plain GameType.Game.
     */
    private fun game(fen: String) = FEN.createGame(FEN.GameType.Game, fen)
    /**
     * Sorted, so assertions can compare alphabetical lists whatever order the moves are generated
     * in.
     */
    private fun Game.targets(square: String) = getPossibleMovesFor(board.pieceAt(square)).map { it.destination.identifier }.sorted()
    /**
     * Takes the first legal move that lands on the square and throws if there is none; when
     * several moves share a destination, such as promotions, only the first is played.
     */
    private fun Game.play(from: String, to: String) = execute(getPossibleMovesFor(board.pieceAt(from)).first { it.destination.identifier == to })

    @Test
    fun fenPartiesComeFromThePiecePlacementOnly() {
        // "d6" in the en-passant field holds a letter of Red's; Red must not join the game.
        assertEquals(listOf(Party.White, Party.Black), game("6k1/8/8/3pP3/8/8/8/6K1 w - d6 0 1").availableParties)
    }

    /**
     * The timeout makes a walk that never ends fail the test instead of hanging the run.
     */
    @Test(timeout = 20000)
    fun linesStepOneSquareAtATimeAndEndAtTheBoardsEdge() {
        assertEquals(Vector(1, -1), Vector(3, -3).normalize())
        val board = game("4k3/8/8/8/8/8/8/4K3 w - - 0 1").board
        // i9 lies past the 8x8 board, so a walk from a1 toward it can never arrive; on an empty
        // board the call must still return, and it must return null.
        assertEquals(null, board.checkThereAreNoPieces(board[0, 0]!!, Square(8, 8, "i9")))
        // A square from the board and a new Square with the same coordinates and identifier must
        // be equal and hash alike, so the set keeps one.
        assertEquals(1, hashSetOf(board[0, 0], Square(0, 0, "a1")).size)
    }

    @Test
    fun theAvoiderBotMovesAnotherPieceWhenTheFirstIsStuck() {
        // The bishop on a8, listed first, is shut in by its own pawn
        val stuck = game("b6k/1p6/8/8/8/8/8/K7 b - - 0 1")
        // With Black to move and its first-listed piece immobile, White being to move afterwards
        // proves the bot executed a move with another piece.
        AvoiderBot(Party.Black).moveIn(stuck)
        assertEquals(Party.White, stuck.partyToMove)
    }

    @Test
    fun movesThatLeaveTheOwnKingInCheckAreLeftOut() {
        val pinned = game("4r1k1/8/8/8/8/8/4R3/4K3 w - - 0 1")
        // The black rook on e8 pins the white rook to the e-file: sideways moves along rank 2 are
        // dropped, and capturing on e8 stays.
        assertEquals(listOf("e3", "e4", "e5", "e6", "e7", "e8"), pinned.targets("e2"))
        assertEquals(listOf("d1", "d2", "f1", "f2"), pinned.targets("e1"))
    }

    @Test
    fun checkmateNeedsCheckAndNoMoves() {
        // Rook a8 checks the g8 king, and its own pawns on f7, g7 and h7 block every escape.
        assertTrue(game("R5k1/5ppp/8/8/8/8/8/6K1 b - - 0 1").isCheckMate)
        // The h8 king is not in check, but the f7 queen and g6 king cover g8, g7 and h7.
        val stalemate = game("7k/5Q2/6K1/8/8/8/8/8 b - - 0 1")
        assertTrue(stalemate.getPossibleMovesForParty(Party.Black).isEmpty())
        assertFalse(stalemate.isCheckMate)
    }

    @Test
    fun castlingEnPassantAndPromotionFollowTheirConditions() {
        assertTrue("g1" in game("4k3/8/8/8/8/8/8/4K2R w K - 0 1").targets("e1"))
        assertFalse("g1" in game("4k3/8/8/8/8/8/8/4K2R w - - 0 1").targets("e1"))
        // The f8 rook attacks f1, which the king must pass through, so castling is refused despite
        // the K right.
        assertFalse("g1" in game("4kr2/8/8/8/8/8/8/4K2R w K - 0 1").targets("e1"))

        val passant = game("4k3/3p4/8/4P3/8/8/8/4K3 b - - 0 1")
        passant.play("d7", "d5")
        assertTrue("d6" in passant.targets("e5"))
        passant.play("e5", "d6")
        // The capture lands on d6 but removes the pawn that double-stepped to d5.
        assertEquals(null, passant.board.pieceAt("d5"))

        val promotion = game("4k3/P7/8/8/8/8/8/4K3 w - - 0 1")
        // The push to a8 is the only pawn move, and it comes as four moves, one per promotion
        // choice.
        assertEquals(4, promotion.getPossibleMovesFor(promotion.board.pieceAt("a7")).count { it.promotionPiece != null })
    }

    @Test
    fun aSolutionResolvesItsNotationAndAcceptsOnlyItsOwnMoves() {
        val data = MoveSequencePuzzleData().apply {
            fenString = "8/5N2/8/8/8/3K2k1/2r4r/8 b - - 0 1"
            pgnString = "1... Kf4 2. Ne5 Rhd2#"
            playerParty = Party.Black
        }
        val reports = ArrayList<String>()
        val delegate = object : PuzzleGameDelegate {
            override fun onCompleted(puzzleGame: PuzzleGame) { reports.add("completed") }
            override fun onIncorrect(move: Move) { reports.add("incorrect") }
        }
        val wrong = data.createGame() as MoveSequencePuzzleGame
        // Notation resolves to origins: Kf4 from g3, Ne5 from f7, and Rhd2 picks the h2 rook,
        // because the c2 rook could also reach d2.
        assertEquals(listOf("g3f4", "f7e5", "h2d2"), wrong.createSequenceFrom(PGNGame(data.pgnString)).map { it.origin.identifier + it.destination.identifier })
        wrong.setPuzzleGameDelegate(delegate)
        wrong.play("g3", "g4")
        assertEquals(listOf("incorrect"), reports)

        val right = data.createGame() as MoveSequencePuzzleGame
        right.setPuzzleGameDelegate(delegate)
        right.play("g3", "f4")
        // Called between Black's two moves, after which the test expects h2-d2 to complete the
        // puzzle.
        right.currentPlayerMove()
        right.play("h2", "d2")
        // Both games share one delegate, so the list holds the earlier "incorrect" followed by
        // "completed".
        assertEquals(listOf("incorrect", "completed"), reports)
    }
}
