/*
 * Pawn piece: forward steps, unmoved double step, en passant and diagonal captures.
 */
package nl.obrador.chesspuzzles.model.pieces

import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.moves.MoveType

class Pawn : Piece {
    override val moveTypes = arrayListOf(MoveType.ForwardWithoutCapture, MoveType.UnMovedDoubleForward, MoveType.EnPassent, MoveType.DiagonalForwardCapture)

    constructor() : super()
    constructor(party: Party) : super(party)
    constructor(pawn: Pawn) : super(pawn)

    override fun deepCopy(): Piece = Pawn(this)

    /**
     * Piece.getPossibleBasicMoves then replaces each move with no square beyond its destination
     * forward by one move per defaultPromotionPossibilities entry.
     */
    override fun canPromote() = true

    override fun getName() = "Pawn"
    override fun getPGNiD() = 'P'
    override fun getWorth() = 1

    override fun isEnPassentSubject() = true
}
