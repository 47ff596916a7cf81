/*
 * Two square colours, each mapped to the wood drawable that paints it.
 */
package nl.obrador.chesspuzzles.view.enums

import nl.obrador.chesspuzzles.R

enum class UISquarePigment {
    light, dark;

    val imageResource get() = when (this) {
        light -> R.drawable.light_wood_square
        dark -> R.drawable.dark_wood_square
    }
}
