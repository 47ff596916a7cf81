/*
 * Converts algebraic square names such as "e4" to zero-based Square coordinates and walks the
 * squares along a rank, file or diagonal. A name is split into its letter and digit parts. The
 * first letter becomes x, counted from 'a', and the digits become y, the rank minus one. toSquare
 * joins the two indices, and getAllSquaresInBetween uses Vector.normalize to step one square at a
 * time. The a1 to h8 fields are shared, mutable Square instances, so changing one is seen by every
 * user of that field.
 */
package nl.obrador.chesspuzzles.model.board

object BoardUtility {

    /**
     * x is the file index (a=0 … h=7) and y is the rank minus one, matching what toSquare builds
     * from the same name.
     */
    var a1 = Square(0, 0, "a1")
    var a2 = Square(0, 1, "a2")
    var a3 = Square(0, 2, "a3")
    var a4 = Square(0, 3, "a4")
    var a5 = Square(0, 4, "a5")
    @JvmField var a6 = Square(0, 5, "a6")
    var a7 = Square(0, 6, "a7")
    var a8 = Square(0, 7, "a8")

    var b1 = Square(1, 0, "b1")
    var b2 = Square(1, 1, "b2")
    var b3 = Square(1, 2, "b3")
    var b4 = Square(1, 3, "b4")
    var b5 = Square(1, 4, "b5")
    var b6 = Square(1, 5, "b6")
    var b7 = Square(1, 6, "b7")
    var b8 = Square(1, 7, "b8")

    @JvmField var c1 = Square(2, 0, "c1")
    @JvmField var c2 = Square(2, 1, "c2")
    var c3 = Square(2, 2, "c3")
    var c4 = Square(2, 3, "c4")
    var c5 = Square(2, 4, "c5")
    var c6 = Square(2, 5, "c6")
    var c7 = Square(2, 6, "c7")
    var c8 = Square(2, 7, "c8")

    var d1 = Square(3, 0, "d1")
    @JvmField var d2 = Square(3, 1, "d2")
    @JvmField var d3 = Square(3, 2, "d3")
    var d4 = Square(3, 3, "d4")
    @JvmField var d5 = Square(3, 4, "d5")
    var d6 = Square(3, 5, "d6")
    @JvmField var d7 = Square(3, 6, "d7")
    var d8 = Square(3, 7, "d8")

    @JvmField var e1 = Square(4, 0, "e1")
    @JvmField var e2 = Square(4, 1, "e2")
    @JvmField var e3 = Square(4, 2, "e3")
    @JvmField var e4 = Square(4, 3, "e4")
    @JvmField var e5 = Square(4, 4, "e5")
    @JvmField var e6 = Square(4, 5, "e6")
    var e7 = Square(4, 6, "e7")
    var e8 = Square(4, 7, "e8")

    @JvmField var f1 = Square(5, 0, "f1")
    var f2 = Square(5, 1, "f2")
    @JvmField var f3 = Square(5, 2, "f3")
    var f4 = Square(5, 3, "f4")
    var f5 = Square(5, 4, "f5")
    var f6 = Square(5, 5, "f6")
    var f7 = Square(5, 6, "f7")
    var f8 = Square(5, 7, "f8")

    var g1 = Square(6, 0, "g1")
    var g2 = Square(6, 1, "g2")
    var g3 = Square(6, 2, "g3")
    var g4 = Square(6, 3, "g4")
    var g5 = Square(6, 4, "g5")
    var g6 = Square(6, 5, "g6")
    var g7 = Square(6, 6, "g7")
    var g8 = Square(6, 7, "g8")

    @JvmField var h1 = Square(7, 0, "h1")
    var h2 = Square(7, 1, "h2")
    var h3 = Square(7, 2, "h3")
    var h4 = Square(7, 3, "h4")
    @JvmField var h5 = Square(7, 4, "h5")
    var h6 = Square(7, 5, "h6")
    var h7 = Square(7, 6, "h7")
    var h8 = Square(7, 7, "h8")
    
    @JvmStatic
    fun splitAlphabetAndNumbers(square: String): HashMap<Axis, String> {
        val map = HashMap<Axis, String>()
        map[Axis.X] = square.replace("\\d".toRegex(), "")
        map[Axis.Y] = square.replace("\\D+".toRegex(), "")
        return map
    }

    @JvmStatic
    fun getHRIndex(square: String, axis: Axis): String? {
        // The split always fills X and Y, so null comes back only for an axis the split never
        // sets.
        val dict: HashMap<Axis, String> = splitAlphabetAndNumbers(square)
        return if (!dict.containsKey(axis)) {
            null
        } else dict[axis]
    }

    @JvmStatic
    fun getIndices(square: String): HashMap<Axis, Int?> {
        // x comes from the first character only, so "e4" gives X 4 and Y 3. An empty name fails at
        // square[0], and a name without digits yields "" for Y, which toInt rejects with
        // NumberFormatException.
        val map = HashMap<Axis, Int?>()

        // X
        map[Axis.X] = toIndex(square[0])

        // Y
        val strIndexY = getHRIndex(square, Axis.Y)

        // Only set when an index could be found
        if (strIndexY != null) {
            // Ranks count from 1 and indices from 0, so "8" becomes 7.
            val indexY = strIndexY.toInt() - 1
            map[Axis.Y] = indexY
        }
        return map
    }

    @JvmStatic
    fun getIndexX(square: String): Int? {
        // Each call parses the whole name again through getIndices.
        return getIndices(square)[Axis.X]
    }

    @JvmStatic
    fun getIndexY(square: String): Int? {
        return getIndices(square)[Axis.Y]
    }

    @JvmStatic
    fun getVector(begin: Square, end: Square): Vector {
        // The result is end minus begin, so a1 to c3 gives (2, 2) and c3 to a1 gives (-2, -2).
        return Vector(end.x - begin.x, end.y - begin.y)
    }

    /**
     * The result is the character at code 97 plus the index, so 0 gives "a" and 4 gives "e".
     * Negative indices and indices above 27 give null.
     */
    @JvmStatic
    fun toAlphabet(index: Int): String? {
        // Index out of range
        if (index < 0) {
            return null
        } else if (index > 27) {
            return null
        }
        return (97 + index).toChar().toString()
    }

    @JvmStatic
    fun toSquare(square: String?): Square? {
        // The returned Square keeps the given string as its identifier, so it equals a shared
        // field such as e4 only when the text matches exactly.
        if (square == null) {
            return null
        }

        val x: Int? = getIndexX(square)
        val y: Int? = getIndexY(square)

        return if (x != null && y != null) {
            Square(x, y, square)
        } else {
            null
        }

    }

    /**
     * Returns the squares strictly between begin and end, or null when they share no rank, file or
     * diagonal. For b2 to e5, (3, 3) normalizes to (1, 1) and the list is c3, d4. Adjacent or
     * identical squares give an empty list.
     */
    @JvmStatic
    fun getAllSquaresInBetween(begin: Square, end: Square): ArrayList<Square>? {

        val list: ArrayList<Square> = arrayListOf()

        var x = begin.x
        var y = begin.y

        // For line vectors this divides by the step count, so (0, -5) becomes (0, -1).
        val vector: Vector = getVector(begin, end).normalize()

        x += vector.x
        y += vector.y

        // Vectors that are not lines, such as (1, 2), keep magnitude 1 and would step past end, so
        // they are rejected here.
        if (!vector.isValidChessLineVector()) {
            return null
        }

        // Step from begin towards end, excluding both
        while (x != end.x || y != end.y) {
            val sX: String? = toAlphabet(x)
            // An x that toAlphabet rejects ends the walk early and returns the squares found so
            // far. y has no such bound.
            if (sX == null) {

                break
            }
            // The identifier is rebuilt from the file letter and y + 1, so the squares match names
            // parsed by toSquare.
            val square = "$sX${y + 1}"
            list.add(Square(x, y, square))

            x += vector.x
            y += vector.y

        }

        return list
    }

    @JvmStatic
    fun toIndex(character: Char): Int {
        return character - 'a'
    }
}
