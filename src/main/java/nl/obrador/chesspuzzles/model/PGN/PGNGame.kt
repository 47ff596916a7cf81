/*
 * Parses one game's text into move pairs: the constructor finds the movetext line, and the
 * companion function cuts it into numbered chunks, each turned into a PGNMovePair.
 */
package nl.obrador.chesspuzzles.model.PGN

import java.io.BufferedReader
import java.io.IOException
import java.io.StringReader
import java.util.ArrayList
import java.util.regex.Pattern

class PGNGame(game: String?) {
    private var movesRaw: String? = null
    var movePairs: ArrayList<PGNMovePair>? = null

    init {
        val reader = BufferedReader(StringReader(game))
        try {
            var s = reader.readLine()
            while (s != null) {
                // Only a line starting with "1." counts as movetext; if several do, the last one
                // wins, and if none does, movePairs stays null.
                if (s.startsWith("1.")) {
                    movesRaw = s
                    movePairs = getMovePairsFrom(movesRaw)
                }
                s = reader.readLine()
            }
        } catch (e: IOException) {
        }
    }

    companion object {
        @JvmStatic
        fun getMovePairsFrom(pgnMovesString: String?): ArrayList<PGNMovePair> {
            val movePairs = ArrayList<PGNMovePair>()
            // The lookahead makes each match stop before the next move number, so "1. e4 e5 2.
            // Nf3" gives "1. e4 e5" and then "2. Nf3".
            var pattern = Pattern.compile("[0-9]+[.]*[a-zA-Z0-9 +#=-]*(?![0-9.]+)")
            val matcher = pattern.matcher(pgnMovesString)
            while (matcher.find()) {
                val matchString = matcher.group()
                val pair = PGNMovePair.create(matchString.trim { it <= ' ' })
                if (pair != null) {
                    movePairs.add(pair)
                }
            }
            return movePairs
        }
    }
}
