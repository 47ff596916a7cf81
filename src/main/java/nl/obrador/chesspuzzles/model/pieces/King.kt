/*
 * King piece, moving one step any way or castling.
 */
package nl.obrador.chesspuzzles.model.pieces

import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.moves.MoveType

class King : Piece {
    override val moveTypes = arrayListOf(MoveType.Castle, MoveType.OmniDirectionalOneStep)

    constructor() : super()
    constructor(party: Party) : super(party)
    constructor(king: King) : super(king)

    override fun deepCopy(): Piece = King(this)

    override fun getName() = "King"
    override fun getPGNiD() = 'K'
    override fun getWorth() = 1000000

    /**
     * Marks this as the piece to protect against check; among these pieces only King returns true.
     */
    override fun isCheckSubject() = true
}
