/*
 * Generates castling moves for an unmoved piece, and through the companion function moves the
 * linked piece once such a move is played. For each castling vector of the party, the mover goes
 * two squares along it. The move is offered only when an unmoved castling subject of the same
 * party lies beyond that square and nothing stands between the origin and the square next to that
 * subject. The subject's square travels in the Move as its linked square so executeLinkedMove can
 * find it later.
 */
package nl.obrador.chesspuzzles.model.moves

import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.board.BoardUtility
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.board.Vector
import nl.obrador.chesspuzzles.model.game.Game
import nl.obrador.chesspuzzles.model.game.Party

class MoveTypeCastle : MoveGenerator {

    override fun getPossibleBasicMoves(origin: Square, board: Board, forParty: Party): ArrayList<Move> {
        val moves = ArrayList<Move>()

        val piece = board.pieceAt(origin)

        if (piece == null || piece.hasMoved) return moves

        for (vector in forParty.castlingVectors) {
            val safeVector = vector.normalize()

            val doubleStepToCastleVector = Vector(safeVector.x * 2, safeVector.y * 2)

            val endSquare = board.getNextSquare(origin, doubleStepToCastleVector) ?: continue // Castling never leads off the board

            // The first piece beyond the end square must be an unmoved castling subject of the same party
            val firstPiece = board.getFirstPieceFrom(endSquare, safeVector)

            if (firstPiece == null || firstPiece.hasMoved || firstPiece.party != forParty || !firstPiece.isCastlingSubject()) continue

            val firstPieceSquare = firstPiece.square ?: continue

            // The square one step back from the subject toward the origin bounds the emptiness
            // check. With origin x=4, vector (1,0) and the subject at x=7, the end square is x=6
            // and this square is also x=6.
            val firstPieceEndSquare = board.getNextSquare(firstPieceSquare, safeVector.inverse())

            if (firstPieceEndSquare == null) continue

            val noObstaclesBetweenKingAndCastle = board.checkThereAreNoPieces(origin, firstPieceEndSquare) ?: continue

            if (noObstaclesBetweenKingAndCastle) moves.add(Move(origin, endSquare, MoveType.Castle, firstPieceSquare))
        }

        return moves
    }

    companion object {
        fun executeLinkedMove(move: Move, game: Game) {
            val originalRookSquare = move.linkedSubjectSquare ?: return

            val rook = game.board.pieceAt(originalRookSquare)
            if (rook == null || rook.party != game.partyToMove) return

            // The rook is placed one step from the mover's destination, along the normalized
            // vector between the rook's original square and that destination.
            val directionVector = BoardUtility.getVector(originalRookSquare, move.destination).normalize()
            val newRookSquare = game.board.getNextSquare(move.destination, directionVector) ?: return

            rook.square = newRookSquare
        }
    }
}
