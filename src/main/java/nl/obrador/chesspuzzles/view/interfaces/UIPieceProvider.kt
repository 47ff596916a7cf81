/*
 * Maps a model Piece, possibly null, to its UIPiece or null.
 */
package nl.obrador.chesspuzzles.view.interfaces

import nl.obrador.chesspuzzles.model.pieces.Piece
import nl.obrador.chesspuzzles.view.views.UIPiece

interface UIPieceProvider {

    fun getUIPieceFor(piece: Piece?): UIPiece?

}
