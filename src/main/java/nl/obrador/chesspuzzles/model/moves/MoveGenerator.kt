/*
 * Produces the basic moves that a party's piece on a given square could make on a board.
 */
package nl.obrador.chesspuzzles.model.moves

import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.game.Party

interface MoveGenerator {

    fun getPossibleBasicMoves(origin: Square, board: Board, forParty: Party): List<Move>
}
