package nl.obrador.chesspuzzles.model.store

/**
 * StoreItem holds implementers only through WeakReference, so the caller must keep its own strong
 * reference.
 */
interface StoreItemDelegate {

    /**
     * Indicates the billing details for the given [StoreItem] instance have changed.
     *
     * This method is called by [StoreItem.notifyBillingDetailsChanged].
     *
     * @param storeItem: The [StoreItem] instance for which the billing details have changed.
     */
    fun onBillingDetailsChanged(
        storeItem: StoreItem
    )
}
