/*
 * Rook piece moving along MoveType.Straight lines.
 */
package nl.obrador.chesspuzzles.model.pieces

import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.moves.MoveType

class Rook : Piece {
    override val moveTypes = arrayListOf(MoveType.Straight)

    constructor() : super()
    constructor(party: Party) : super(party)
    constructor(rook: Rook) : super(rook)

    override fun deepCopy(): Piece = Rook(this)

    override fun getName() = "Rook"
    override fun getPGNiD() = 'R'
    override fun getWorth() = 5
    /**
     * Marks the rook as needed for castling and affected by castling moves; among these pieces
     * only Rook returns true.
     */
    override fun isCastlingSubject() = true
}
