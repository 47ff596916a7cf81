package nl.obrador.chesspuzzles.model.game.packs.datastructures

/**
 * The billing SKU of something that can be bought.
 */
class PurchaseableData(val sku: String)
