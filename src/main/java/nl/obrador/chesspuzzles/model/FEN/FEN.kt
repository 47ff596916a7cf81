/*
 * Turns a FEN-style position string into a playable game. The board size comes from the first row
 * and the row count, the parties from which piece letters occur, the pieces from the placement
 * field, and the side to move and castling rights from the fields after the first space.
 * createGame runs these steps in order. populate must come before modify, because populate sets
 * each piece's moved flag and modify then overrides it on the corner squares. Piece letters map to
 * a party and piece type through one table, which adds a third party, Red, and a HorseQueen piece.
 */
package nl.obrador.chesspuzzles.model.FEN

import java.util.AbstractMap
import nl.obrador.chesspuzzles.model.board.Board
import nl.obrador.chesspuzzles.model.board.BoardFactory
import nl.obrador.chesspuzzles.model.game.Game
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.game.gamemodes.MoveSequencePuzzleGame
import nl.obrador.chesspuzzles.model.game.gamemodes.TutorialPuzzleGame
import nl.obrador.chesspuzzles.model.game.gamemodes.VSAIPuzzleGame
import nl.obrador.chesspuzzles.model.pieces.Pawn
import nl.obrador.chesspuzzles.model.pieces.Piece
import nl.obrador.chesspuzzles.model.pieces.PieceType

object FEN{

    /**
     * Chooses which game class createGame builds from the same board and parties.
     */
    enum class GameType{
        Game,
        MoveSequence,
        Tutorial,
        VSAI
    }

    @JvmStatic
    fun createGame(gameType: GameType, fenString: String): Game {
        val board = getBoardFrom(fenString)
        val availableParties = getAvailablePartiesFrom(fenString)

        val game = when(gameType){
            GameType.VSAI -> VSAIPuzzleGame(board, availableParties)
            GameType.MoveSequence -> MoveSequencePuzzleGame(board, availableParties)
            GameType.Tutorial -> TutorialPuzzleGame(board, availableParties)
            GameType.Game -> Game(board, availableParties)
        }

        populate(game.board, fenString)
        modify(game,fenString)
        return game
    }

    /**
     * make modifications that only apply to the [Game]
     */
    fun modify(game: Game, fenString: String){

        val trimmed = fenString.trim()

        // Splitting at the first space separates the placement from the remaining fields. A string
        // with no space leaves the game untouched, castling included.
        val splitFenComponents = trimmed.split(" ", limit = 2)
        if(splitFenComponents.size < 2){ return }

        // disable castling
        game.board?.pieceAt("h1")?.hasMoved = true
        game.board?.pieceAt("a1")?.hasMoved = true
        game.board?.pieceAt("h8")?.hasMoved = true
        game.board?.pieceAt("a8")?.hasMoved = true

        val modifierString = splitFenComponents[1] // ignore the pieces section
        // Parsing begins at the side-to-move field, and each space advances one field. For "w KQkq
        // - 0 1" the fields run w, KQkq, -, 0, 1, and any further space after the full-move number
        // stops parsing.
        var part: Part? = Part.partyToMove
        for(c in modifierString){
            if(c == ' '){
                part = part?.next()
                if(part == null){
                   return
                }

                continue
            }

            when(part){
                Part.partyToMove -> {
                    // Each character of this field overwrites the one before, so the last one
                    // wins; an unknown letter gives White.
                    game.partyToMove = getPartyToMoveFrom(c) ?: Party.White
                }
                Part.castling -> {
                    // Letters outside the table, such as '-', change nothing; 'K' makes the piece
                    // on h1 unmoved again.
                    castlingCipher[c]?.also{
                        game.board?.pieceAt(it)?.hasMoved = false
                    }
                }
                else -> Unit // other parts are ignored
            }
        }
    }

    /**
     * Maps the side-to-move letter to a party, with 'r' for Red.
     */
    public val partyToMoveCipher = hashMapOf<Char, Party>(
        Pair('w', Party.White),
        Pair('b', Party.Black),
        Pair('r', Party.Red)
    )

    /**
     * Maps each castling letter to the corner square whose piece modify marks as unmoved.
     */
    public val castlingCipher = hashMapOf<Char, String>(
        Pair('K', "h1"),
        Pair('k', "h8"),
        Pair('Q', "a1"),
        Pair('q', "a8")
    )

    public fun getPartyToMoveFrom(fenCharacter: Char): Party? {
        return partyToMoveCipher[fenCharacter]
    }

    /**
     * When the sections are not corrupt, the party to move is deterministic.
     */
    @JvmStatic
    fun getPartyToMoveFrom(fenString: String): Party? {
        // Runs modify on an empty game, so only the side-to-move field matters. Without a space,
        // the game's own starting value is returned.
        var game = Game()
        modify(game, fenString)
        return game.partyToMove
    }

    fun getBoardFrom(fenString: String): Board {
        // The whole string is split, so the last segment also carries the trailing fields. Only
        // the first segment's contents and the segment count are used.
        val splitFenComponents = fenString
            .split("/")

        if(splitFenComponents.isNotEmpty()){
            val lengthOfRow =  splitFenComponents[0].let{ fenRow ->
                var count = 0
                for(i in fenRow.indices){
                    // Each character is weighed on its own: a digit adds its value and any other
                    // character adds one. For example, "r3k2r" gives 1+3+1+2+1 = 8 columns.
                    count += if(fenRow[i].isDigit()){
                        fenRow[i].digitToIntOrNull() ?: 1
                    }else{
                        1
                    }
                }
                count
            }

            // The width comes from the first row and the height from the number of rows.
            return BoardFactory.createBoardOf(lengthOfRow, splitFenComponents.size)
        }else{
            return BoardFactory.createDefaultBoard()
        }
    }

    private fun getAvailablePartiesFrom(fenString: String): ArrayList<Party> {
        val availableParties = arrayListOf<Party>()
        // Only the placement field names pieces; letters in the later fields (such as "d6") do not.
        val placement = fenString.trim().substringBefore(' ')

        // Parties are added in Party.allCases order, each at most once, when any of its letters
        // occurs in the placement. A party without a table entry is skipped.
        for(party in Party.allCases){
            val partyCipher = partyCiphers[party] ?: continue

            for(character in partyCipher.keys){
                if(placement.contains(character)){
                    availableParties.add(party)
                    break
                }
            }
        }

       return availableParties
    }

    /**
     * Storing it in a dictionary, which reads like: `'Pieces Plural': [Party: [FEN.char]]`
     */
    private val partyCiphers = hashMapOf<Party, HashMap<Char, PieceType>>(
        Pair(Party.White, hashMapOf<Char, PieceType>(
            Pair('R', PieceType.Rook),
            Pair('N', PieceType.Knight),
            Pair('B', PieceType.Bishop),
            Pair('Q', PieceType.Queen),
            Pair('K', PieceType.King),
            Pair('P', PieceType.Pawn),
            Pair('S', PieceType.HorseQueen),
        )),
        Pair(Party.Black, hashMapOf<Char, PieceType>(
            Pair('r', PieceType.Rook),
            Pair('n', PieceType.Knight),
            Pair('b', PieceType.Bishop),
            Pair('q', PieceType.Queen),
            Pair('k', PieceType.King),
            Pair('p', PieceType.Pawn),
            Pair('s', PieceType.HorseQueen),
        )),
        Pair(Party.Red, hashMapOf<Char, PieceType>(
            Pair('t', PieceType.Rook),
            Pair('c', PieceType.Knight),
            Pair('l', PieceType.Bishop),
            Pair('d', PieceType.Queen),
            Pair('h', PieceType.King),
            Pair('^', PieceType.Pawn),
            Pair('v', PieceType.Pawn),
            Pair('!', PieceType.HorseQueen),
        ))
    )

    /**
     * Extension of the AbstractFactory design pattern.
     */
    fun getEntryFor(character: Char): Map.Entry<Party, PieceType>?{
        // Scans every party's table for the letter. The parties' letter sets do not overlap, so
        // the match is unique and the map's order does not matter. A letter in no table, such as a
        // digit, gives null.
        for(entry in this.partyCiphers.entries){
            for((char, pieceType) in entry.value){
                if(char != character){ continue }

                return AbstractMap.SimpleEntry(entry.key, pieceType)
            }
        }

        return null
    }

    /**
     * Factory Method
     */
    fun createPieceFrom(character: Char): Piece?{
        val pair = getEntryFor(character) ?: return null
        // The piece type builds the instance for the party that was found.
        return pair.value.createInstanceOf(pair.key)
    }

    fun populate(board: Board, fenString: String) {
        // Placement starts at the top row, index squares.size - 1, and at column 0. Each '/' moves
        // down one row and back to column 0.
        var row = board.squares.size - 1
        var nextXPosition = 0

        for(c in fenString){
            if(c == '/'){
                row--
                nextXPosition = 0
                continue
            }

            // neglect parts that determine next turn and castling rights
            if(c == ' '){ break }

            // A digit skips that many empty squares, so "4k3" puts the king in column 4 of the
            // current row.
            if(c.isDigit()){
                val digit = c.digitToInt()
                nextXPosition += if(digit < 0){ 1 }else{ digit }
                continue
            }

            // resolve pieces
            val square = board.get(nextXPosition, row) ?: continue
            val piece = createPieceFrom(c) ?: continue

            board.addTo(square, piece)
            // The moved flag is computed after addTo, so the piece's square is known when its row
            // is checked.
            piece.hasMoved = determineHasMovedFor(piece)
            nextXPosition += 1
        }

        return
    }


    /**
     * Only pawns can be flagged. A pawn counts as moved unless it stands on its party's default
     * pawn row, and also when either row is unknown; every other piece gets false.
     */
    fun determineHasMovedFor(piece: Piece): Boolean {
        val defaultRow = piece.party.defaultStartingRankForPawns
        val pieceRow = piece.square?.y

        return piece is Pawn && (defaultRow == null || pieceRow == null || pieceRow != defaultRow)
    }

    /**
     * The fields of a FEN string in order; modify walks through them with next.
     */
    enum class Part {

        pieces,
        partyToMove,
        castling,
        enPassent,
        halfMoveClock,
        fullMove,

        ;

        companion object {
            var allCases = arrayListOf(
                pieces,
                partyToMove,
                castling,
                enPassent,
                halfMoveClock,
                fullMove,
            )
        }

        /**
         * Returns the field after this one in allCases, or null after fullMove, which ends parsing
         * in modify.
         */
        fun next(): Part? {
            val index = allCases.indexOf(this) + 1
            return if(index >= 0 && index < allCases.size ) allCases[index] else null
        }
    }
}
