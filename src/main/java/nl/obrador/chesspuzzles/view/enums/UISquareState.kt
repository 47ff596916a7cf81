/*
 * Marks a square view can carry, which the board adds and removes.
 */
package nl.obrador.chesspuzzles.view.enums

enum class UISquareState {
    selected, lastMove
}
