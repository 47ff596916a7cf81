/*
 * Knight piece whose basic moves come only from MoveType.L.
 */
package nl.obrador.chesspuzzles.model.pieces

import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.moves.MoveType

/**
 * Listed in defaultPromotionPossibilities, so each promoting pawn move also yields a Knight
 * option.
 */
class Knight : Piece {
    override val moveTypes = arrayListOf(MoveType.L)

    constructor() : super()
    constructor(party: Party) : super(party)
    constructor(knight: Knight) : super(knight)

    override fun deepCopy(): Piece = Knight(this)

    override fun getName() = "Knight"
    override fun getPGNiD() = 'N'
    override fun getWorth() = 3
}
