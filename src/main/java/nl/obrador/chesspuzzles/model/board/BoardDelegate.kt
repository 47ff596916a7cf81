package nl.obrador.chesspuzzles.model.board

import nl.obrador.chesspuzzles.model.pieces.PieceDelegate

/**
 * Hears each piece move after the board has updated its lookup.
 */
interface BoardDelegate : PieceDelegate {
}
