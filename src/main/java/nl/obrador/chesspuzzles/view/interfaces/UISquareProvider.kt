/*
 * Maps a model Square, possibly null, to its UISquare and exposes a ConstraintLayout.
 */
package nl.obrador.chesspuzzles.view.interfaces

import androidx.constraintlayout.widget.ConstraintLayout
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.view.views.UISquare

interface UISquareProvider {

    fun getUISquareFor(square: Square?): UISquare?
    val constraintLayout: ConstraintLayout

}
