/*
 * Builds one move pair from a chunk such as "12. Nf3 Nc6". The leading number and its dot are
 * stripped, and the remaining space-separated parts are assigned in turn to successive parties.
 */
package nl.obrador.chesspuzzles.model.PGN

import java.util.HashMap
import java.util.regex.Pattern

import nl.obrador.chesspuzzles.model.game.Party

class PGNMovePair(private val number: String?, var moves: HashMap<Party, PGNMove>) {
    companion object {
        fun create(movePair: String?): PGNMovePair? {
            if (movePair == null) return null
            val moves = HashMap<Party, PGNMove>()
            var number: String
            var moveNumber: String
            var pattern = Pattern.compile("^[0-9]+[.]")
            var matcher = pattern.matcher(movePair)
            if (matcher.find()) {
                number = matcher.group()
                moveNumber = number.replace(".", "").trim({ it <= ' ' })
            } else {
                number = ""
                moveNumber = number
            }
            pattern = Pattern.compile("[0-9]+[-]{1}[0-9]+")
            // Starting from the last Party case, next() is called before each part, including
            // skipped ones. So "5... Nf6", split into ".." and "Nf6", stores Nf6 under the party
            // two steps after that last case.
            var party: Party = Party.allCases[Party.allCases.size - 1]
            val split = movePair.replace(number, "").trim({ it <= ' ' }).split(" ")
            for (part in split) {
                party = party.next()
                val partMatcher = pattern.matcher(part)
                // Game results such as "1-0" are dropped.
                if (!partMatcher.find() && part != "..") {
                    moves.put(party, PGNMove(part.trim({ it <= ' ' })))
                }
            }
            return PGNMovePair(moveNumber, moves)
        }
    }
}
