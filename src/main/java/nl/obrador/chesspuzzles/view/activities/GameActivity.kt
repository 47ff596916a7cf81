/*
 * Runs one chess puzzle screen. It binds a Game model to a board fragment and two HUD fragments,
 * turns taps on pieces and squares into executed moves, and reacts to game callbacks with
 * highlights, sounds and HUD feedback. State that must outlive the activity, such as the current
 * game, selected piece, last move, pending promotion choices and pending incorrect or completed
 * results, is mirrored into GameState, and restore() rebuilds the screen from it in onCreate. A
 * move starts with onMoveBegin recording moveInProgress; when the piece animation ends,
 * onUIPieceFinishedMoving hands the turn on through currentPlayerMove. A solved puzzle plays a HUD
 * animation, then requestNextGame may show an interstitial ad before loading the pack's next
 * puzzle or leaving the screen.
 */
package nl.obrador.chesspuzzles.view.activities

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import nl.obrador.chesspuzzles.R
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.game.Game
import nl.obrador.chesspuzzles.model.game.GameDelegate
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.game.gamemodes.PuzzleGame
import nl.obrador.chesspuzzles.model.game.gamemodes.PuzzleGameDelegate
import nl.obrador.chesspuzzles.model.game.packs.DailyPuzzlesPuzzlePack
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePack
import nl.obrador.chesspuzzles.model.moves.Move
import nl.obrador.chesspuzzles.model.pieces.Piece
import nl.obrador.chesspuzzles.state.AdRepository
import nl.obrador.chesspuzzles.state.AppConstants
import nl.obrador.chesspuzzles.state.GameState
import nl.obrador.chesspuzzles.view.enums.UISquareState
import nl.obrador.chesspuzzles.view.fragments.BoardFragment
import nl.obrador.chesspuzzles.view.fragments.GamePrimaryHUDFragment
import nl.obrador.chesspuzzles.view.fragments.GameSecondaryHUDFragment
import nl.obrador.chesspuzzles.view.interfaces.UIPieceInteractionHandler
import nl.obrador.chesspuzzles.view.interfaces.UIPromotionPickerDelegate
import nl.obrador.chesspuzzles.view.interfaces.UISquareInteractionHandler
import nl.obrador.chesspuzzles.view.sound.SoundManager
import nl.obrador.chesspuzzles.view.views.UIPiece
import nl.obrador.chesspuzzles.view.views.UIPromotionPicker
import nl.obrador.chesspuzzles.view.views.UISquare

class GameActivity: AppCompatActivity(),
    GameDelegate,
    PuzzleGameDelegate,
    UIPieceInteractionHandler,
    UISquareInteractionHandler,
    UIPromotionPickerDelegate {

    companion object {
        /**
         * Intent extra key; its string value is looked up as a puzzle pack id in restore().
         */
        const val GAME_ACTIVITY_PUZZLE_PACK_ID: String = "GAME_ACTIVITY_PUZZLE_PACK_ID"
    }

    private var primaryHUDFragment: GamePrimaryHUDFragment? = null
    private var secondaryHUDFragment: GameSecondaryHUDFragment? = null

    private var boardFragment: BoardFragment? = null
    private var promotionPicker: UIPromotionPicker? = null
    /**
     * Assigned in onCreate before restore(); hidePromotionPicker and showPromotionPickerIfNeeded
     * read it, so neither may run earlier.
     */
    private lateinit var promotionPickerWrapper: ConstraintLayout
    /**
     * Holds an interstitial once loading succeeds; it is set back to null after the ad is
     * dismissed or fails to show, so each loaded instance is used at most once.
     */
    var mInterstitialAd: InterstitialAd? = null

    private var game: Game? = null
    /**
     * Kept next to GameState.lastMove because setLastMove needs the previous move to remove its
     * highlights after GameState already holds the new one.
     */
    private var lastMove: Move? = null
    private var selectedPiece: UIPiece? = null
    private var selectedSquare: UISquare? = null
    private var puzzlePack: PuzzlePack? = null

    /**
     * Both animations pivot on the view's centre (0.5 relative to self), so the picker grows from
     * or shrinks into its middle.
     */
    var scaleUpAnimation: Animation = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    var scaleDownAnimation: Animation = ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        scaleUpAnimation.interpolator = LinearOutSlowInInterpolator()
        scaleUpAnimation.duration = 500
        // Hiding reuses the showing interpolator and 500 ms duration, so the two transitions
        // match.
        scaleDownAnimation.interpolator = scaleUpAnimation.interpolator
        scaleDownAnimation.duration = scaleUpAnimation.duration

        promotionPickerWrapper = this.findViewById(R.id.game_promotion_picker_wrapper)

        promotionPicker = UIPromotionPicker(this)
        promotionPicker!!.setDelegate(this)

        // The cloned set pins all four picker edges to the wrapper's parent edges, centring it;
        // addView must come before applyTo so the picker exists when the constraints are applied.
        val cs = ConstraintSet()
        cs.clone(promotionPickerWrapper)
        cs.connect(promotionPicker!!.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        cs.connect(promotionPicker!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        cs.connect(promotionPicker!!.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        cs.connect(promotionPicker!!.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        promotionPickerWrapper.addView(promotionPicker)
        cs.applyTo(promotionPickerWrapper)
        // Runs after the picker is built, because showPromotionPickerIfNeeded returns early while
        // promotionPicker is null.
        restore()

        val adRequest = AdRequest.Builder().build()
        // Loading is asynchronous; if no ad has arrived when a puzzle is solved,
        // showInterstitialAd simply carries on without one.
        InterstitialAd.load(this, AdRepository.interstitialAdId, adRequest,
            object: InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    this@GameActivity.mInterstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    this@GameActivity.mInterstitialAd = interstitialAd
                }
            }
        )
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The order matters: the game must be set before the selected piece, since canSelectPiece
     * rejects pieces while game is null, and puzzlePack must be resolved before a pending
     * completion is replayed, since onCompleted returns without it. A pending incorrect move is
     * shown again, a completion that had not yet faded in is replayed, and one that already faded
     * in goes straight to the next game.
     */
    private fun restore() {
        updateTitle()
        setGame(GameState.currentGame)
        if(boardFragment != null) {
            setSelectedPiece(boardFragment!!.getUIPieceFor(GameState.selectedPiece))
        }
        setLastMove(GameState.lastMove)
        showPromotionPickerIfNeeded()

        val packId = intent.getStringExtra(GAME_ACTIVITY_PUZZLE_PACK_ID)
        if(packId != null) {
            puzzlePack = AppConstants.shared.getPuzzlePackWithId(packId)
        }
        supplyPrimaryHUD()
        supplySecondaryHUD()
        GameState.onIncorrectMove?.also { onIncorrect(it) }
        GameState.onCompletedBeforeFadeInGame?.also { onCompleted(it) }
        if(GameState.onCompletedAfterFadeInGame != null) onPuzzleCompletedAnimationCompleted()
    }

    /**
     * Resets the last-move highlight, the promotion picker and the three pending-result fields so
     * a later restore() does not replay them.
     */
    private fun clearUIState() {
        setLastMove(null)
        hidePromotionPicker()
        GameState.onIncorrectMove = null
        GameState.onCompletedBeforeFadeInGame = null
        GameState.onCompletedAfterFadeInGame = null
    }

    /**
     * Clearing before leaving means a re-entered screen shows no stale result animation or picker;
     * the current game itself stays in GameState.
     */
    override fun onBackPressed() {
        clearUIState()

        super.onBackPressed()
        overridePendingTransition(R.anim.left_to_right_in, R.anim.left_to_right_out)
    }

    /**
     * Keeps fragment references as they attach and registers this activity as the board's piece
     * and square interaction handler.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when(fragment) {
            is BoardFragment -> {
                boardFragment = fragment
                boardFragment!!.setUIPieceInteractionHandler(this)
                boardFragment!!.setUISquareInteractionHandler(this)
            }
            is GamePrimaryHUDFragment -> primaryHUDFragment = fragment
            is GameSecondaryHUDFragment -> secondaryHUDFragment = fragment
        }
    }

    /**
     * Stores the game in GameState, subscribes to its callbacks (puzzle callbacks too when it is a
     * PuzzleGame), gives the board fragment the model board and rotates the view for the
     * perspective party.
     */
    private fun setGame(newGame: Game) {
        GameState.currentGame = newGame
        game = newGame
        game!!.setDelegate(this)
        if(game is PuzzleGame) {
            (game!! as PuzzleGame).setPuzzleGameDelegate(this)
        }

        // Safe call: if the board fragment has not attached yet, no board is assigned here.
        boardFragment?.board = game!!.board
        updatePerspective()
    }

    /**
     * Removes highlights from the previous move's origin and destination before highlighting the
     * new one; whenever the old or new move is non-null, boardFragment must already be attached.
     * Passing null only clears.
     */
    fun setLastMove(move: Move?) {
        GameState.lastMove = move
        if(lastMove != null) {
            boardFragment!!.removeLastMoveFor(lastMove!!.origin)
            boardFragment!!.removeLastMoveFor(lastMove!!.destination)
        }

        lastMove = move
        if(lastMove != null) {
            boardFragment!!.showLastMoveFor(lastMove!!.origin)
            boardFragment!!.showLastMoveFor(lastMove!!.destination)
        }
    }

    /**
     * White perspective passes 0 degrees and 1, any other party 180 degrees and -1.
     */
    private fun updatePerspective() {
        if(game != null) {
            boardFragment?.setPerspectiveRotation(
                if (game!!.perspectiveParty == Party.White) 0f else 180f,
                if (game!!.perspectiveParty == Party.White) 1 else -1
            )
        }
    }

    private fun supplyPrimaryHUD() {
        val hud = primaryHUDFragment
        val pack = puzzlePack
        if(hud != null && pack != null) {
            hud.setPuzzlePack(pack)
        }
    }

    private fun supplySecondaryHUD() {
        val puzzle = GameState.currentPuzzle
        val hud = secondaryHUDFragment
        if(hud != null && puzzle != null) {
            hud.setTipText(puzzle.tipText)
        }
    }

    private fun updateTitle() {
        val puzzle = GameState.currentPuzzle
        // Falls back to the app name when there is no current puzzle or it has no title.
        if(puzzle?.title == null) {
            setTitle(R.string.app_name)
        } else {
            title = puzzle.title
        }
    }

    /**
     * Null is always accepted so that deselecting works; otherwise the piece must belong to the
     * party to move and the current player must be human. A UIPiece without a model piece is
     * rejected.
     */
    private fun canSelectPiece(piece: UIPiece?): Boolean {
        if(piece == null) return true
        if(game == null) return false
        val p = piece.piece ?: return false

        return p.party == game!!.partyToMove && game!!.currentPlayerIsHuman()
    }

    private fun setSelectedPiece(piece: UIPiece?) {
        if(!canSelectPiece(piece)) return
        // Compared by reference: tapping the already selected piece keeps the square highlight but
        // still refreshes the possible moves below.
        val differentPieceSelected = piece !== selectedPiece
        selectedPiece = piece
        if(differentPieceSelected) {
            // A null piece, or one without a square, yields a null square, which just clears the
            // selected highlight.
            setSelectedSquare(selectedPiece?.piece?.square?.let { boardFragment?.getUISquareFor(it) })
        }

        showPossibleMovesFor(selectedPiece)
        if(selectedPiece == null) {
            GameState.selectedPiece = null
            // Deselecting also dismisses any open promotion picker.
            hidePromotionPicker()
        } else {
            GameState.selectedPiece = selectedPiece!!.piece
        }
    }

    private fun setSelectedSquare(square: UISquare?) {
        selectedSquare?.removeState(UISquareState.selected)
        selectedSquare = square
        selectedSquare?.addState(UISquareState.selected)
    }

    /**
     * Runs once the completion animation has finished. An exhausted pack leaves the screen; if
     * createGame returns null nothing changes and the solved puzzle stays on screen.
     */
    private fun requestNextGame() {
        val runNextGame: () -> Unit = {
            val puzzle = puzzlePack?.getNextPuzzleData()
            if(puzzle == null) {
                onBackPressed()
            } else {
                val newGame = puzzle.createGame()
                if(newGame != null) {
                    GameState.currentPuzzle = puzzle
                    replace(game, newGame)
                }
            }
        }

        // AdRepository decides, from its streak of completed puzzles, whether an ad is due; the
        // next game then starts only after the ad closes or fails to show.
        if(AdRepository.shared.shouldShowCompletedPuzzleInterstitialAd()) {
            showInterstitialAd(runNextGame)
            return
        }
        runNextGame.invoke()
    }

    private fun showInterstitialAd(completion: () -> Unit) {
        // With no loaded ad the next game starts at once and the ad streak is not reset.
        if(this.mInterstitialAd == null) {
            completion.invoke()
            return
        }

        mInterstitialAd!!.fullScreenContentCallback = object: FullScreenContentCallback() {
            override fun onAdClicked() {}

            override fun onAdDismissedFullScreenContent() {
                this@GameActivity.mInterstitialAd = null
                completion.invoke()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                this@GameActivity.mInterstitialAd = null
                completion.invoke()
            }
            override fun onAdImpression() {}
            override fun onAdShowedFullScreenContent() {}
        }
        // The streak is reset before show() is called, so it is reset even if showing then fails.
        AdRepository.shared.resetCompletedPuzzleAdStreak()
        mInterstitialAd?.show(this)
    }

    private fun showPossibleMovesFor(piece: UIPiece?) {
        if(boardFragment == null) return
        val p = piece?.piece
        if(game != null) {
            val moves = game!!.getPossibleMovesFor(p)
            // Only destination identifiers are passed; several moves to one square, such as
            // promotions, yield repeated identifiers.
            val possibleDestinations = ArrayList(moves.map { it.destination.identifier })
            boardFragment!!.showPossibleMovesWithIdentifiers(possibleDestinations)
        }
    }

    private fun showPromotionPickerIfNeeded() {
        if(promotionPicker == null) return
        // Set by onUISquareTapped when several moves share a destination; keeping it in GameState
        // lets restore() show the picker again.
        val possibleMoves = GameState.currentDisambiguation
        val g = game
        if(possibleMoves != null && g != null) {
            promotionPicker!!.setParty(g.partyToMove)
            promotionPicker!!.setPossibleMoves(possibleMoves)
            promotionPickerWrapper.visibility = View.VISIBLE
            promotionPickerWrapper.startAnimation(scaleUpAnimation)
        }
    }

    private fun hidePromotionPicker() {
        // Returns early when the wrapper is not visible, so the disambiguation list is only
        // cleared if the picker was showing.
        if(promotionPickerWrapper.visibility != View.VISIBLE) return
        GameState.currentDisambiguation = null
        scaleDownAnimation.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                // GONE is set only when the scale-down ends, so the shrinking stays visible.
                promotionPickerWrapper.visibility = View.GONE
            }
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        promotionPickerWrapper.startAnimation(scaleDownAnimation)
    }

    /**
     * Marks that the next finished piece animation belongs to this move; see
     * onUIPieceFinishedMoving.
     */
    override fun onMoveBegin(game: Game, move: Move, byParty: Party) {
        GameState.moveInProgress = move
    }

    override fun onMoveMade(game: Game, move: Move, byParty: Party) {
        setLastMove(move)
        setSelectedPiece(null)
    }

    override fun onNonCaptureMoveMade(game: Game, move: Move) {
        SoundManager.shared.play(R.raw.move, this)
    }

    override fun onPieceCaptured(game: Game, capturedPiece: Piece, move: Move) {
        SoundManager.shared.play(R.raw.capture, this)
    }

    /**
     * A newly added piece also gets its perspective applied, so it matches the board's rotation.
     */
    override fun onNewPieceAdded(game: Game, newPiece: Piece) {
        if(boardFragment == null) return
        boardFragment!!.addUIPieceWith(newPiece)
        updatePerspective()
    }

    /**
     * Swaps in the new game, refreshes title and tip, drops leftover UI state, then asks the new
     * game for its first move.
     */
    override fun replace(oldGame: Game?, newGame: Game) {
        setGame(newGame)
        updateTitle()
        clearUIState()
        supplySecondaryHUD()
        game?.currentPlayerMove()
    }

    override fun onSquareChangedFor(piece: Piece, oldValue: Square?, newValue: Square?) {
        boardFragment?.onSquareChangedFor(piece, oldValue, newValue)
    }

    /**
     * Recorded before the HUD animation so restore() can replay it; when the animation completes
     * the move is taken back and the record cleared. Without a primary HUD nothing is recorded.
     */
    override fun onIncorrect(move: Move) {
        if(primaryHUDFragment == null) return
        GameState.onIncorrectMove = move
        primaryHUDFragment!!.onIncorrect(object: GamePrimaryHUDFragment.MoveResultCallback {
            override fun afterFadeIn() {}
            override fun completion() {
                game?.takeBackLastMove()
                GameState.onIncorrectMove = null
            }
        })
    }

    /**
     * Daily packs use a single success animation and then advance at once. Other packs mark
     * completion after the fade-in, moving the record from the before-fade field to the after-fade
     * field, and at the end count the puzzle toward the ad streak before advancing. For a daily
     * pack the puzzle is not counted toward the streak.
     */
    override fun onCompleted(puzzleGame: PuzzleGame) {
        if(primaryHUDFragment == null || puzzlePack == null) return
        val pack = puzzlePack!!
        GameState.onCompletedBeforeFadeInGame = puzzleGame
        if(pack is DailyPuzzlesPuzzlePack) {
            primaryHUDFragment!!.onSuccess {
                puzzlePack!!.onCompleted(puzzleGame)
                onPuzzleCompletedAnimationCompleted()
                GameState.onCompletedBeforeFadeInGame = null
            }
        } else {
            primaryHUDFragment!!.onSuccessWithPackFadeIn(object: GamePrimaryHUDFragment.MoveResultCallback {
                override fun afterFadeIn() {
                    puzzlePack?.also {
                        it.onCompleted(puzzleGame)
                        GameState.onCompletedAfterFadeInGame = puzzleGame
                        GameState.onCompletedBeforeFadeInGame = null
                    }
                }

                override fun completion() {
                    AdRepository.shared.onPuzzleForAdStreakCompleted()
                    onPuzzleCompletedAnimationCompleted()
                }
            })
        }
    }

    /**
     * Clears the after-fade record only after requesting the next game.
     */
    private fun onPuzzleCompletedAnimationCompleted() {
        requestNextGame()
        GameState.onCompletedAfterFadeInGame = null
    }

    override fun onUIPieceTapped(uiPiece: UIPiece) {
        setSelectedPiece(uiPiece)
    }

    override fun onUIPieceFinishedMoving(uiPiece: UIPiece) {
        // moveInProgress is only set by onMoveBegin, so a piece animation that is not part of a game
        // move never advances play.
        if(GameState.moveInProgress == null) return
        // Cleared before currentPlayerMove so a second animation end cannot advance play twice for
        // one move.
        GameState.moveInProgress = null
        game?.currentPlayerMove()
    }

    /**
     * Drag-and-drop is ignored; moves come only from taps.
     */
    override fun onUIPieceDropped(uiPiece: UIPiece, droppedAt: Rect) {}

    override fun onUISquareTapped(uiSquare: UISquare) {
        val g = game ?: return
        val p = selectedPiece ?: return
        // Taps on the selected piece's own square are ignored.
        if(uiSquare.square == null || uiSquare == selectedSquare) return
        var moves: ArrayList<Move> = ArrayList()
        for(pieceMove in g.getPossibleMovesFor(p.piece)) {
            if(pieceMove.destination == uiSquare.square) {
                moves.add(pieceMove)
            }
        }

        // A tap on a square the selected piece cannot reach deselects it.
        if (moves.isEmpty()) {
            setSelectedPiece(null)
            return
        }

        // Several moves to the same square: let the player pick the promotion
        if(moves.size > 1 && promotionPicker != null) {
            // Stored in GameState so the picker can reappear after the activity is recreated.
            // Without a picker the first matching move is played instead.
            GameState.currentDisambiguation = moves
            showPromotionPickerIfNeeded()
            return
        }

        // Play continues from here through onMoveBegin and the end of the piece animation.
        g.execute(moves[0])
    }

    /**
     * Executes the chosen move, closes the picker and then calls currentPlayerMove directly.
     */
    override fun onPromotionChoiceMade(promotionMove: Move) {
        game?.execute(promotionMove)
        hidePromotionPicker()
        game?.currentPlayerMove()
    }
}
