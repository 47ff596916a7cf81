/*
 * Receives a UIPiece's taps, its drops with the landing rectangle, and the end of its movement.
 */
package nl.obrador.chesspuzzles.view.interfaces

import android.graphics.Rect
import nl.obrador.chesspuzzles.view.views.UIPiece

interface UIPieceInteractionHandler {

    fun onUIPieceTapped(uiPiece: UIPiece)
    fun onUIPieceDropped(uiPiece: UIPiece, droppedAt: Rect)
    fun onUIPieceFinishedMoving(uiPiece: UIPiece)

}
