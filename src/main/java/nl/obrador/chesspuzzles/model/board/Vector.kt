/*
 * Integer displacement between squares, used to tell whether two squares share a chess line and to
 * step along it. normalize turns a rank, file or diagonal displacement into a single step. inverse
 * and the rotations turn one of the eight direction constants into another. The constants are
 * shared, mutable instances.
 */
package nl.obrador.chesspuzzles.model.board

import kotlin.math.abs

class Vector(var x: Int, var y: Int) {

    companion object {
        /**
         * Positive y points toward higher ranks and positive x toward later files, matching
         * Square's indices.
         */
        @JvmField var left: Vector = Vector(-1, 0)
        @JvmField var up: Vector = Vector(0, 1)
        @JvmField var right: Vector = Vector(1, 0)
        @JvmField var down: Vector = Vector(0, -1)
        @JvmField var leftUp: Vector = Vector(-1, 1)
        @JvmField var rightUp: Vector = Vector(1, 1)
        @JvmField var rightDown: Vector = Vector(1, -1)
        @JvmField var leftDown: Vector = Vector(-1, -1)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null || javaClass != other.javaClass) return false

        other as Vector
        return other.x == this.x && other.y == this.y
    }

    fun normalize(): Vector {
        val magnitude = this.magnitude()
        return this.divide(magnitude)
    }

    fun divide(by: Int): Vector {
        // Division by zero only arises for (0, 0), whose magnitude is 0, and the same instance is
        // returned instead of a new one.
        if (by == 0) return this
        // Integer division truncates, but line vectors divide exactly by their magnitude: (-4, 4)
        // divided by 4 gives (-1, 1).
        return Vector(this.x / by, this.y / by)
    }

    /**
     * For line vectors this is the number of steps: (0,-5) gives 5 and (3,3) gives 3. Other vectors
     * give 1, so normalize leaves them unchanged.
     */
    fun magnitude(): Int {
        if (!isValidChessLineVector()) {
            return 1
        }
        return maxOf(abs(this.x), abs(this.y))
    }

    fun isValidChessLineVector(): Boolean {
        return isValidChessDiagonalLineVector() || isValidChessStraightLineVector()
    }

    fun isValidChessDiagonalLineVector(): Boolean {
        // (0, 0) passes both this check and the straight-line check.
        return this.x == this.y || this.x == - this.y
    }

    fun isValidChessStraightLineVector(): Boolean {
        return this.x == 0 || this.y == 0
    }

    fun inverse(): Vector {
        return Vector(-x, -y)
    }

    fun ninetyDegreesRotatedCW(): Vector {
        // Clockwise turns up (0, 1) into right (1, 0), and right into down (0, -1).
        return Vector(this.y, -this.x)
    }

    fun ninetyDegreesRotatedCCW(): Vector {
        // Counter-clockwise turns up (0, 1) into left (-1, 0).
        return Vector(-this.y, this.x)
    }

}
