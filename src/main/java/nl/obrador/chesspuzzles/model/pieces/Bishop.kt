/*
 * Bishop piece: Piece.getPossibleBasicMoves builds its moves from the single MoveType.Diagonal.
 */
package nl.obrador.chesspuzzles.model.pieces

import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.moves.MoveType

class Bishop : Piece {
    override val moveTypes = arrayListOf(MoveType.Diagonal)

    constructor() : super()
    constructor(party: Party) : super(party)
    constructor(bishop: Bishop) : super(bishop)

    /**
     * Keeps party, a copied square and hasMoved; the delegate is not copied.
     */
    override fun deepCopy(): Piece = Bishop(this)

    override fun getName() = "Bishop"
    override fun getPGNiD() = 'B'
    override fun getWorth() = 3
}
