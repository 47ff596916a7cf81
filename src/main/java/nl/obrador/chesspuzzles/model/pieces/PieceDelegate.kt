package nl.obrador.chesspuzzles.model.pieces

import nl.obrador.chesspuzzles.model.board.Square

/**
 * Classes that implement this interface can be set as a Piece's delegate so they will be notified of significant
 * changes.
 */
interface PieceDelegate {
    /**
     * Called on every square assignment, even to the same square or to null.
     */
    fun onSquareChangedFor(piece: Piece, oldValue: Square?, newValue: Square?)
}
