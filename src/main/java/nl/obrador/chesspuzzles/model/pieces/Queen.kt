/*
 * Queen piece whose basic moves join MoveType.Diagonal and MoveType.Straight.
 */
package nl.obrador.chesspuzzles.model.pieces

import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.moves.MoveType

class Queen : Piece {
    override val moveTypes = arrayListOf(MoveType.Diagonal, MoveType.Straight)

    constructor() : super()
    constructor(party: Party): super(party)
    constructor(queen: Queen): super(queen)

    /**
     * Keeps party, a copied square and hasMoved; the delegate is not copied.
     */
    override fun deepCopy(): Piece = Queen(this)

    override fun getName() = "Queen"
    override fun getPGNiD() = 'Q'
    override fun getWorth() = 9
}
