package nl.obrador.chesspuzzles.view.interfaces

import nl.obrador.chesspuzzles.model.moves.Move

interface UIPromotionPickerDelegate {

    /**
     * Called with the promotion move the player picked.
     */
    fun onPromotionChoiceMade(promotionMove: Move)

}
