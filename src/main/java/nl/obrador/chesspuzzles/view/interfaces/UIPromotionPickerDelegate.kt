package nl.obrador.chesspuzzles.view.interfaces

import nl.obrador.chesspuzzles.model.moves.Move

interface UIPromotionPickerDelegate {

    /**
     * promotionMove can be null, so implementers must handle that case.
     */
    fun onPromotionChoiceMade(promotionMove: Move?)

}
