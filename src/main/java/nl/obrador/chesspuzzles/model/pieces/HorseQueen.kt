/*
 * Fantasy piece whose basic moves join Queen's Diagonal and Straight with Knight's L.
 */
package nl.obrador.chesspuzzles.model.pieces

import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.moves.MoveType

/**
 * Absent from defaultPromotionPossibilities, so pawns do not promote to it by default.
 */
class HorseQueen : Piece {
    override val moveTypes = arrayListOf(MoveType.Diagonal, MoveType.Straight, MoveType.L)

    constructor() : super()
    constructor(party: Party) : super(party)
    constructor(horseQueen: HorseQueen) : super(horseQueen)

    override fun deepCopy(): Piece = HorseQueen(this)

    override fun getName() = "HorseQueen"
    override fun getPGNiD() = '!'
    override fun getWorth() = 12
}
