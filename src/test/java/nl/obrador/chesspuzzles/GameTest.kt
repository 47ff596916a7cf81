/*
 * Exercises the game screen through the taps and drags of GameScreen. It checks the opening
 * position, board turn and tip, and selection with its move hints. It checks that the opponent
 * replies, that a wrong move is shown and taken back, and that finishing a pack shows a medal. It
 * also covers promotion, tutorials and games against a bot, state kept across recreation, and
 * leaving with back or up. Puzzles are opened by pack title and index, so each test rests on the
 * content and order of its pack.
 */
package nl.obrador.chesspuzzles

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import nl.obrador.chesspuzzles.GameScreen.board
import nl.obrador.chesspuzzles.GameScreen.drag
import nl.obrador.chesspuzzles.GameScreen.idle
import nl.obrador.chesspuzzles.GameScreen.isShown
import nl.obrador.chesspuzzles.GameScreen.move
import nl.obrador.chesspuzzles.GameScreen.openPuzzle
import nl.obrador.chesspuzzles.GameScreen.pieceOn
import nl.obrador.chesspuzzles.GameScreen.rectOf
import nl.obrador.chesspuzzles.GameScreen.tap
import nl.obrador.chesspuzzles.GameScreen.within
import nl.obrador.chesspuzzles.model.board.BoardUtility
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.pieces.PieceType
import nl.obrador.chesspuzzles.state.AppConstants
import nl.obrador.chesspuzzles.state.GameState
import nl.obrador.chesspuzzles.view.activities.GameActivity
import nl.obrador.chesspuzzles.view.activities.PuzzleMenuActivity
import nl.obrador.chesspuzzles.view.views.UIPiece
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class GameTest {
    /**
     * Uses first, which throws NoSuchElementException when no pack has that title.
     */
    private fun pack(title: String) = AppConstants.packs.first { it.packData.title == title }
    private fun image(game: GameActivity) = game.findViewById<ImageView>(R.id.fragment_game_primary_hud_imageView)
    /**
     * Maps the drawable back to its resource entry name, such as "incorrect" or "correct".
     */
    private fun imageName(view: ImageView) = view.resources.getResourceEntryName(shadowOf(view.drawable).createdFromResId)
    /**
     * Gives the overlay alpha of a square: 1 marks it, as for a selected piece or the last move,
     * and 0 leaves it plain.
     */
    private fun overlayOn(game: GameActivity, square: String) =
        board(game).getUISquareFor(BoardUtility.toSquare(square))!!.findViewById<View>(R.id.ui_square_overlay).alpha

    /** Running result animations end before the next test opens a game, as a user would wait for them. */
    @After
    fun letAnimationsEnd() = idle(7000)

    @Test
    fun aPuzzleOpensOnItsPositionWithItsTitleAndTip() {
        val black = openPuzzle("Hold on!", 0)
        assertEquals("Black to play, mate in one", black.title.toString())
        // A board turned 180 degrees puts Black at the bottom when Black is to play; the tutorial
        // below keeps 0.
        assertEquals(180f, board(black).constraintLayout.rotation)
        val queen = board(black).getUIPieceFor(GameState.currentGame.board.pieceAt("b8"))!!
        // The queen's screen rectangle must equal that of b8, so pieces stay on their squares on
        // the turned board.
        assertEquals(rectOf(black, "b8"), android.graphics.Rect().also { queen.getGlobalVisibleRect(it) })

        // A piece of the red party maps to the red king drawable.
        assertEquals(R.drawable.king_red, UIPiece.getDrawableFor(PieceType.King.createInstanceOf(Party.Red)))

        val tutorial = openPuzzle("The basics", 0)
        assertEquals(0f, board(tutorial).constraintLayout.rotation)
        assertEquals(pack("The basics").puzzles[0].tipText, tutorial.findViewById<TextView>(R.id.fragment_game_secondary_hud_tip_text_view).text.toString())
    }

    @Test
    fun aTapOrADragPlaysTheMoveAndTheOpponentReplies() {
        val game = openPuzzle("Getting tougher", 0)
        // One tap selects the bishop; the move hint shows on c6 (alpha 1) and stays off c5 (alpha
        // 0).
        tap(game, "b5")
        assertEquals("Bishop", GameState.selectedPiece?.getName())
        assertEquals(1f, board(game).getUISquareFor(BoardUtility.toSquare("c6"))!!.findViewById<View>(R.id.ui_square_possible_move_indicator).alpha)
        assertEquals(0f, board(game).getUISquareFor(BoardUtility.toSquare("c5"))!!.findViewById<View>(R.id.ui_square_possible_move_indicator).alpha)
        // The second tap moves, and during tap's idle of one second the opponent replies by moving
        // its king to a7.
        tap(game, "c6")
        assertEquals("White Bishop", pieceOn("c6"))
        assertEquals("Black King", pieceOn("a7"))

        // A drag presses on b3, moves to b7 and lifts there, playing the mating move.
        drag(game, "b3", "b7")
        assertEquals("White Queen", pieceOn("b7"))
        assertTrue(GameState.currentGame.isCheckMate)
    }

    @Test
    fun aWrongMoveShowsIncorrectAndIsTakenBack() {
        val game = openPuzzle("Getting tougher", 1)
        // The wrong move shows the incorrect image; after three seconds the queen is back on g2
        // and the image is hidden.
        move(game, "g2", "g3")
        assertTrue(isShown(image(game)))
        assertEquals("incorrect", imageName(image(game)))
        idle(3000)
        assertEquals("White Queen", pieceOn("g2"))
        assertFalse(isShown(image(game)))

        // The right move is then accepted and answered by the king going to a7.
        move(game, "g2", "b2")
        assertEquals("Black King", pieceOn("a7"))
    }

    @Test
    fun solvingTheLastPuzzleOfAPackShowsItsMedalAndConfetti() {
        val main = StartApp.launch()
        GameScreen.tapRow(main.findViewById(R.id.puzzle_packs_list), AppConstants.packs.indexOf(pack("Two-move-champion")))
        // The menu is a controller so it can be restarted once the game closes.
        val menu = Robolectric.buildActivity(PuzzleMenuActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val game = GameScreen.openGameOver(menu, R.id.puzzle_pack_puzzles_list, 0)
        move(game, "g3", "f4")
        move(game, "h2", "d2")
        // Each puzzle takes two taps-moves; 6.5 seconds let the result end and the second puzzle
        // open.
        idle(6500)
        move(game, "d5", "f7")
        move(game, "e5", "f4")
        idle(6500)
        assertTrue(game.isFinishing)

        // Attached before the menu returns, so only confetti from the return is counted.
        val confetti = GameScreen.additionsTo(menu.get().findViewById(R.id.confetti_container_puzzle_pack_fragment))
        menu.restart().start().resume()
        idle(100)
        assertEquals(View.VISIBLE, menu.get().findViewById<View>(R.id.fragment_puzzle_pack_medal).visibility)
        assertEquals(1, confetti())
    }

    @Test
    fun aPromotionOffersTheMoversPiecesAndPlaysTheChoice() {
        // Moving the pawn from e2 to e1 promotes and opens the picker, listing the mover's pieces
        // as queen, rook, bishop, knight.
        val game = openPuzzle("Hold on!", 3)
        move(game, "e2", "e1")
        val picker = game.findViewById<ViewGroup>(R.id.game_promotion_picker_wrapper)
        assertEquals(View.VISIBLE, picker.visibility)
        val options = picker.findViewById<ViewGroup>(R.id.ui_promotion_picker_root).let { root -> (0 until root.childCount).map { root.getChildAt(it) as ImageView } }
        assertEquals(listOf("queen_black", "rook_black", "bishop_black", "knight_black"), options.map { imageName(it) })

        // Choosing the queen plays the promotion, which mates and hides the picker.
        options[0].performClick()
        idle(1000)
        assertEquals("Black Queen", pieceOn("e1"))
        assertTrue(GameState.currentGame.isCheckMate)
        assertEquals(View.GONE, picker.visibility)
    }

    @Test
    fun aTutorialCompletesAsItsTipAsksAndABotAnswersUntilItIsBeaten() {
        val tutorial = openPuzzle("Advanced moves", 0)
        // Castling moves the king to g1 and the rook to f1; the tutorial then counts as completed.
        move(tutorial, "e1", "g1")
        assertEquals("White Rook", pieceOn("f1"))
        idle(6500)
        assertEquals(1, pack("Advanced moves").completedPuzzlesCount())

        // Against the bot, the first move is answered by the black king going to g8 and the second
        // wins.
        val versus = openPuzzle("The odd pack", 1)
        move(versus, "a1", "a7")
        assertEquals("Black King", pieceOn("g8"))
        move(versus, "a7", "a8")
        idle(6500)
        assertEquals(1, pack("The odd pack").completedPuzzlesCount())
    }

    @Test
    fun aRecreatedScreenGetsItsPositionSelectionLastMoveAndRunningResultBack() {
        val main = StartApp.launch()
        GameScreen.tapRow(main.findViewById(R.id.puzzle_packs_list), AppConstants.packs.indexOf(pack("Medium tough")))
        val menu = GameScreen.next(main, PuzzleMenuActivity::class.java)
        GameScreen.tapRow(menu.findViewById(R.id.puzzle_pack_puzzles_list), 0)
        // A controller is needed to call recreate on the game screen.
        val controller = Robolectric.buildActivity(GameActivity::class.java, shadowOf(menu).nextStartedActivity).setup()
        idle(600)
        tap(controller.get(), "d7")
        // After recreation the selected rook is still selected and d7 is still marked.
        controller.recreate()
        assertEquals("Rook", GameState.selectedPiece?.getName())
        assertEquals(1f, overlayOn(controller.get(), "d7"))

        // After the move and recreation, the mark sits on e4 and no longer on d7.
        tap(controller.get(), "b7")
        controller.recreate()
        idle(500)
        assertEquals("White Rook", pieceOn("b7"))
        assertEquals(1f, overlayOn(controller.get(), "e4"))
        assertEquals(0f, overlayOn(controller.get(), "d7"))

        // A wrong knight move recreated mid-result still shows incorrect and is taken back after
        // three seconds.
        move(controller.get(), "e7", "g6")
        controller.recreate()
        idle(500)
        assertEquals("incorrect", imageName(image(controller.get())))
        assertTrue(isShown(image(controller.get())))
        idle(3000)
        assertEquals("White Knight", pieceOn("e7"))
    }

    @Test
    fun backAndUpLeaveTheGameAndMovesPlayTheirSounds() {
        val started = ArrayList<ShadowMediaPlayer>()
        // A move and its reply create two players; after 500 ms both have reached their end state.
        ShadowMediaPlayer.setCreateListener { _, shadow -> started.add(shadow) }
        val game = openPuzzle("Medium tough", 2)
        move(game, "b8", "g8")
        assertEquals("Black King", pieceOn("h4"))
        assertEquals(2, started.size)
        idle(500)
        assertTrue(started.all { it.state == ShadowMediaPlayer.State.END })
        // Back finishes the game, and so does the home (up) item on a new one.
        game.onBackPressed()
        assertTrue(game.isFinishing)

        val again = openPuzzle("Medium tough", 2)
        shadowOf(again).clickMenuItem(android.R.id.home)
        assertTrue(again.isFinishing)
    }
}
