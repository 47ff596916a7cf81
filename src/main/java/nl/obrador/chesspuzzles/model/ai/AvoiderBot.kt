package nl.obrador.chesspuzzles.model.ai

import java.util.Random
import nl.obrador.chesspuzzles.model.game.Game
import nl.obrador.chesspuzzles.model.game.Party
import nl.obrador.chesspuzzles.model.game.Simulation
import nl.obrador.chesspuzzles.model.player.Bot

class AvoiderBot(party: Party) : Bot(party) {
    private val random = Random()

    override fun moveIn(game: Game) {
        val pieces = game.piecesFor(party)
        if (pieces.isEmpty()) {
            return
        }

        // The first listed piece that has a move is moved; the turn passes only when none has.
        val (piece, pieceMoves) = pieces.asSequence()
            .map { it to game.getPossibleMovesFor(it) }
            .firstOrNull { it.second.isNotEmpty() } ?: return
        var moves = pieceMoves

        // Prefer the moves that pass the safety filter, if there are any
        val simulation = Simulation(game)
        val safeMoves = simulation.filterSafety(moves, piece, true)

        // An empty filter result falls back to all of the piece's moves.
        if (!safeMoves.isEmpty()) {
            moves = safeMoves
        }

        // Check if any move lands on a square occupied by a piece
        val possibleCapturing = moves.find {
            return@find game.board.pieceAt(it.destination) != null
        }

        // Any capture beats a random pick; the first in list order wins.
        val move = if (possibleCapturing != null) {
            possibleCapturing
        } else {
            moves[random.nextInt(moves.size)]
        }

        game.execute(move)
    }
}
