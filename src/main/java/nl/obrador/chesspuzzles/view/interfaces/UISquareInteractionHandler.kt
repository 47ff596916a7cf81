/*
 * Callback for taps on a UISquare of the board view.
 */
package nl.obrador.chesspuzzles.view.interfaces

import nl.obrador.chesspuzzles.view.views.UISquare

interface UISquareInteractionHandler {

    fun onUISquareTapped(uiSquare: UISquare)

}
