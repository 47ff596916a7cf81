package nl.obrador.chesspuzzles.model.game

import nl.obrador.chesspuzzles.model.board.Vector

/**
 * Parties currently available.
 */
enum class Party {
    /**
     * Order matters: next and allCases follow it, White then Black then Red.
     */
    White, Black, Red;

    /**
     * The forward vector for this party
     */
    val forwardVector: Vector
        get() = when(this) { White -> Vector.up; Black -> Vector.down; Red -> Vector.right }

    /**
     * The castling vector on the queen side
     */
    val castlingQueenSideVector: Vector
        get() = Vector.left

    /**
     * The castling vector on the king side
     */
    val castlingKingSideVector: Vector
        get() = Vector.right

    /**
     * The castling vectors for this party
     */
    val castlingVectors: ArrayList<Vector>
        get() = arrayListOf(this.castlingQueenSideVector, this.castlingKingSideVector)

    /**
     * The forward direction vectors for pawns in left and right direction
     */
    val diagonalForwardVectors: ArrayList<Vector>
        get() {
            val vectors = ArrayList<Vector>()
            when (this) {
                White -> { vectors.add(Vector.leftUp);  vectors.add(Vector.rightUp) }
                Black -> { vectors.add(Vector.leftDown);  vectors.add(Vector.rightDown) }
                // Red moves forward to the right, so its pawn diagonals are right-up and
                // right-down.
                Red   -> { vectors.add(Vector.rightUp);  vectors.add(Vector.rightDown) }
            }
            return vectors
        }

    /**
     * The default starting rank index for pawns (when applicable)
     */
    val defaultStartingRankForPawns: Int?
        get() = when (this) { White -> 1; Black -> 6; Red -> null }

    /**
     * Returns the next party to move
     *
     * @return The next Party enum
     */
    fun next(): Party {
        // Cycles over all three parties: White to Black, Black to Red, Red wraps to White.
        var nextIndex = allCases.indexOf(this) + 1
        if (nextIndex >= allCases.size) {
            nextIndex = 0
        }
        return allCases[nextIndex]
    }

    /**
     * defaultParties excludes Red, so a default game alternates between White and Black only.
     */
    companion object {
        /**
         * The normal parties, these include white and black for a normal game
         */
        @JvmField
        val defaultParties = arrayListOf(White, Black)

        /**
         * All parties currently available
         */
        @JvmField
        val allCases = arrayListOf(White, Black, Red)
    }
}
