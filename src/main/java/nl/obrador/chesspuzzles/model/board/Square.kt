/*
 * Holds a board position as x and y indices plus its text name, with value equality so separately
 * built Squares compare equal.
 */
package nl.obrador.chesspuzzles.model.board

import java.util.Objects

class Square(@JvmField var x: Int, @JvmField var y: Int, @JvmField var identifier: String) {

    constructor(square: Square) : this(square.x, square.y, square.identifier)

    fun deepCopy(): Square {
        return Square(this)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || javaClass != other.javaClass) return false

        other as Square
        // The identifier takes part too, so equal coordinates with different name text are
        // unequal.
        return other.x == this.x && other.y == this.y && other.identifier == this.identifier
    }

    override fun hashCode(): Int = Objects.hash(x, y, identifier)
    
}
