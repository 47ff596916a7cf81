package nl.obrador.chesspuzzles.model.moves

import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.board.Square
import nl.obrador.chesspuzzles.model.board.Vector
import nl.obrador.chesspuzzles.model.game.Game
import nl.obrador.chesspuzzles.model.game.Party

enum class MoveType: MoveGenerator {

    Castle,
    Diagonal,
    DiagonalForwardCapture,
    EnPassent,
    ForwardWithoutCapture,
    L,
    OmniDirectionalOneStep,
    Straight,
    UnMovedDoubleForward,
    ;

    override fun getPossibleBasicMoves(origin: Square, board: Board, forParty: Party): List<Move> {

        // Every constant has an entry in cipher, so the empty-list fallback is not reached.
        return cipher[this]?.getPossibleBasicMoves(origin, board, forParty) ?: ArrayList()
    }

    fun executeLinkedMove(move: Move, game: Game) {

        // Only Castle and EnPassent have a linked move; all other types do nothing here.
        when(this) {

            Castle -> MoveTypeCastle.executeLinkedMove(move, game)

            EnPassent -> MoveTypeEnPassent.executeLinkedMove(move, game)

            else -> return
        }
    }

    companion object {

        private val cipher: HashMap<MoveType, MoveGenerator> = hashMapOf(

            Castle to MoveTypeCastle(),
            Diagonal to MoveTypeDiagonal(),
            DiagonalForwardCapture to MoveTypeDiagonalForwardCapture(),
            EnPassent to MoveTypeEnPassent(),
            ForwardWithoutCapture to MoveTypeForwardWithoutCapture(),
            L to MoveTypeL(),
            OmniDirectionalOneStep to MoveTypeOmniDirectionalOneStep(),
            Straight to MoveTypeStraight(),
            UnMovedDoubleForward to MoveTypeUnMovedDoubleForward()
        )

        /**
         * Creates a line of basic moves (moves with no linked/additional moves)
         *
         * A line ends when a piece is already on the next square, when direction goes off the board, or the party colour is
         * the same when arrived at the square
         * @param from the origin square of the move
         * @param board the board the move is executed on
         * @param vector the direction the line is going in
         */
        fun getBasicMoveLine(from: Square, board: Board, forParty: Party, vector: Vector, moveType: MoveType): ArrayList<Move> {

            val moves = ArrayList<Move>()

            // This tracks the last empty square reached, so getNextSquare looks one vector step
            // beyond it. From (0,0) with vector (1,1), it checks (1,1), then (2,2), and so on.
            var nextX = from.x
            var nextY = from.y

            var nextSquare = board.getNextSquare(nextX, nextY, vector)

            while(nextSquare != null && board.pieceAt(nextSquare) == null) {

                // Every move in the line shares the same origin object.
                moves.add(Move(from, nextSquare, moveType))

                nextX += vector.x
                nextY += vector.y

                nextSquare = board.getNextSquare(nextX, nextY, vector)
            }

            // After the loop, nextSquare is either off the board (null) or occupied. An opposing
            // piece adds one final capture, while the party's own piece ends the line without one.
            val pieceAtNextSquare = board.pieceAt(nextSquare)

            if (nextSquare != null && pieceAtNextSquare != null && pieceAtNextSquare.party != forParty) {

                moves.add(Move(from, nextSquare, moveType))
            }

            return moves
        }
    }
}
