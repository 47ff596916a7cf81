/*
 * Builds boards: createBoardOf fills a sizeX by sizeY grid of labelled squares together with an
 * all-null allPieces grid of the same shape, and createDefaultBoard makes an 8x8 one, optionally
 * with the starting pieces placed. The two grids are built together because Board.pieceAt and
 * onSquareChangedFor index allPieces by the same x and y as squares.
 */
package nl.obrador.chesspuzzles.model.board

import nl.obrador.chesspuzzles.model.board.BoardUtility.a1
import nl.obrador.chesspuzzles.model.board.BoardUtility.a2
import nl.obrador.chesspuzzles.model.board.BoardUtility.a7
import nl.obrador.chesspuzzles.model.board.BoardUtility.a8
import nl.obrador.chesspuzzles.model.board.BoardUtility.b1
import nl.obrador.chesspuzzles.model.board.BoardUtility.b2
import nl.obrador.chesspuzzles.model.board.BoardUtility.b7
import nl.obrador.chesspuzzles.model.board.BoardUtility.b8
import nl.obrador.chesspuzzles.model.board.BoardUtility.c1
import nl.obrador.chesspuzzles.model.board.BoardUtility.c2
import nl.obrador.chesspuzzles.model.board.BoardUtility.c7
import nl.obrador.chesspuzzles.model.board.BoardUtility.c8
import nl.obrador.chesspuzzles.model.board.BoardUtility.d1
import nl.obrador.chesspuzzles.model.board.BoardUtility.d2
import nl.obrador.chesspuzzles.model.board.BoardUtility.d7
import nl.obrador.chesspuzzles.model.board.BoardUtility.d8
import nl.obrador.chesspuzzles.model.board.BoardUtility.e1
import nl.obrador.chesspuzzles.model.board.BoardUtility.e2
import nl.obrador.chesspuzzles.model.board.BoardUtility.e7
import nl.obrador.chesspuzzles.model.board.BoardUtility.e8
import nl.obrador.chesspuzzles.model.board.BoardUtility.f1
import nl.obrador.chesspuzzles.model.board.BoardUtility.f2
import nl.obrador.chesspuzzles.model.board.BoardUtility.f7
import nl.obrador.chesspuzzles.model.board.BoardUtility.f8
import nl.obrador.chesspuzzles.model.board.BoardUtility.g1
import nl.obrador.chesspuzzles.model.board.BoardUtility.g2
import nl.obrador.chesspuzzles.model.board.BoardUtility.g7
import nl.obrador.chesspuzzles.model.board.BoardUtility.g8
import nl.obrador.chesspuzzles.model.board.BoardUtility.h1
import nl.obrador.chesspuzzles.model.board.BoardUtility.h2
import nl.obrador.chesspuzzles.model.board.BoardUtility.h7
import nl.obrador.chesspuzzles.model.board.BoardUtility.h8
import nl.obrador.chesspuzzles.model.board.BoardUtility.toAlphabet
import nl.obrador.chesspuzzles.model.game.Party.Black
import nl.obrador.chesspuzzles.model.pieces.Bishop
import nl.obrador.chesspuzzles.model.pieces.King
import nl.obrador.chesspuzzles.model.pieces.Knight
import nl.obrador.chesspuzzles.model.pieces.Pawn
import nl.obrador.chesspuzzles.model.pieces.Piece
import nl.obrador.chesspuzzles.model.pieces.Queen
import nl.obrador.chesspuzzles.model.pieces.Rook

object BoardFactory {
    @JvmStatic
    @JvmOverloads
    fun createDefaultBoard(withDefaultPieces: Boolean = false): Board {
        val board = createBoardOf(8, 8)

        // Placement needs both grids, so it comes after createBoardOf; addTo then fills allPieces
        // through each piece's square change.
        if (withDefaultPieces) this.addDefaultPieces(board)

        return board
    }

    @JvmStatic
    fun createBoardOf(sizeX: Int, sizeY: Int): Board {
        val board = Board()

        // x is the outer index, so squares[x] is one file of sizeY squares; afterwards
        // getFileCount is sizeX and getRankCount is sizeY, and a zero size leaves no squares.
        for (x in 0 until sizeX) {
            val subList = ArrayList<Square>()
            val subPieceList = ArrayList<Piece?>()

            for (y in 0 until sizeY) {
                // The rank part is y + 1, so index 0 becomes rank 1; the file part comes from
                // toAlphabet(x).
                val identifier = toAlphabet(x) + (y + 1)
                subList.add(Square(x, y, identifier))

                // One null per square keeps allPieces the same shape as squares, which pieceAt and
                // onSquareChangedFor rely on when indexing it.
                subPieceList.add(null)
            }

            board.squares.add(subList)
            board.allPieces.add(subPieceList)
        }

        return board
    }

    private fun addDefaultPieces(toBoard: Board) {
        // Pieces built without a party argument go on the squares named for ranks 1 and 2, and
        // those given Black on ranks 7 and 8; the call order becomes the order of each party's
        // list in Board.pieces.
        toBoard.addTo(a1, Rook())
        toBoard.addTo(b1, Knight())
        toBoard.addTo(c1, Bishop())
        toBoard.addTo(d1, Queen())
        toBoard.addTo(e1, King())
        toBoard.addTo(f1, Bishop())
        toBoard.addTo(g1, Knight())
        toBoard.addTo(h1, Rook())

        toBoard.addTo(a2, Pawn())
        toBoard.addTo(b2, Pawn())
        toBoard.addTo(c2, Pawn())
        toBoard.addTo(d2, Pawn())
        toBoard.addTo(e2, Pawn())
        toBoard.addTo(f2, Pawn())
        toBoard.addTo(g2, Pawn())
        toBoard.addTo(h2, Pawn())

        toBoard.addTo(a8, Rook(Black))
        toBoard.addTo(b8, Knight(Black))
        toBoard.addTo(c8, Bishop(Black))
        toBoard.addTo(d8, Queen(Black))
        toBoard.addTo(e8, King(Black))
        toBoard.addTo(f8, Bishop(Black))
        toBoard.addTo(g8, Knight(Black))
        toBoard.addTo(h8, Rook(Black))

        toBoard.addTo(a7, Pawn(Black))
        toBoard.addTo(b7, Pawn(Black))
        toBoard.addTo(c7, Pawn(Black))
        toBoard.addTo(d7, Pawn(Black))
        toBoard.addTo(e7, Pawn(Black))
        toBoard.addTo(f7, Pawn(Black))
        toBoard.addTo(g7, Pawn(Black))
        toBoard.addTo(h7, Pawn(Black))
    }
}
