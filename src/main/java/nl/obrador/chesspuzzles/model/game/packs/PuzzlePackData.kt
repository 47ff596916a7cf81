package nl.obrador.chesspuzzles.model.game.packs

/**
 * The fixed description of a puzzle pack: its storage id, title and subtitle.
 */
class PuzzlePackData(val id: String, val title: String, val subtitle: String)
