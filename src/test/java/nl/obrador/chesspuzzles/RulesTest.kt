package nl.obrador.chesspuzzles

import nl.obrador.chesspuzzles.model.FEN.FEN
import nl.obrador.chesspuzzles.model.game.Party
import org.junit.Assert.assertEquals
import org.junit.Test

class RulesTest {
    @Test
    fun fenPartiesComeFromThePiecePlacementOnly() {
        // "d6" in the en-passant field holds a letter of Red's; Red must not join the game.
        val game = FEN.createGame(FEN.GameType.Game, "6k1/8/8/3pP3/8/8/8/6K1 w - d6 0 1")
        assertEquals(listOf(Party.White, Party.Black), game.availableParties)
    }
}
