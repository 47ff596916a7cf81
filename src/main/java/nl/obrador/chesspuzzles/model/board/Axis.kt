/*
 * Names the two coordinate axes of a board, X and Y.
 */
package nl.obrador.chesspuzzles.model.board

enum class Axis {
    X,
    Y
}
