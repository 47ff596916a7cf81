package nl.obrador.chesspuzzles.model.store

import java.lang.ref.WeakReference

import nl.obrador.chesspuzzles.model.game.packs.datastructures.PurchaseableData

class StoreItem(
        val iconResourceId: Int,
        val purchaseableData: PurchaseableData
) {

    /**
     * Held weakly so binding does not keep a delegate alive; cleared references stay listed until
     * a matching removeDelegate.
     */
    private val delegates = ArrayList<WeakReference<StoreItemDelegate>>()

    /**
     * Adds the store item delegate to the store item instance.
     *
     * Only the first instance is saved, duplicates are ignored. [WeakReference] is used to bind the given [delegate]
     * to this [StoreItem] instance.
     *
     * @param delegate: The [StoreItemDelegate] of the class attempting to bind itself to this [StoreItem] instance.
     */
    fun addDelegate(
        delegate: StoreItemDelegate
    ) {
        // Compares by equality with the referent; a cleared reference yields null and never
        // matches.
        if (delegates.any { it.get() == delegate }) return
        delegates.add(WeakReference(delegate))
    }

    /**
     * Removes all references to the given [delegate].
     *
     * @param delegate: The [StoreItemDelegate] to unbind from this [StoreItem] instance.
     */
    fun removeDelegate(
        delegate: StoreItemDelegate
    ) {
        delegates.removeIf { delegate == it.get() }
    }

    /**
     * Notifies all bound delegates that the billing details for this [StoreItem] have changed.
     */
    fun notifyBillingDetailsChanged() {
        for (delegate in delegates) {
            // Delegates collected since binding are skipped by the null check.
            delegate.get()?.onBillingDetailsChanged(this)
        }
    }
}
