/*
 * Lists the bot kinds: getBotTypeFor maps a name through identifiers, giving null for unknown
 * names, and createBot builds the matching bot for a party.
 */
package nl.obrador.chesspuzzles.model.ai

import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.player.Bot

enum class BotType {
    AvoiderBot, RandomBot;

    companion object {
        /**
         * Key: the identifier of the Bot
         * Value: the BotType
         */
        var identifiers = hashMapOf(
                "AvoiderBot" to AvoiderBot,
                "RandomBot" to RandomBot
        )

        @JvmStatic
        fun getBotTypeFor(botIdentifier: String): BotType? {
            return identifiers[botIdentifier]
        }
    }

    fun createBot(party: Party): Bot {
        val output: Bot
        when (this) {
            // A new constant needs its own branch here, or output is not definitely assigned and
            // this stops compiling.
            RandomBot -> output = RandomBot(party)
            AvoiderBot -> output = AvoiderBot(party)
        }

        return output
    }
}
