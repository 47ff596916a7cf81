// Stand-in for Google Play Billing (com.android.billingclient:billing), which needs the Play Store app
// that this host (Robolectric) lacks. Only the members the app calls. It connects, gives details with a
// plain price for the SKUs asked, and answers each billing flow unpaid (user cancelled). Only tests may
// set `paid`; then a flow answers one PURCHASED purchase of its SKU.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {
    companion object {
        /** Stand-in switch, set by tests alone. */
        @JvmStatic
        var paid = false

        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_ALREADY_OWNED = 7
    }

    object SkuType {
        const val INAPP = "inapp"
    }

    class Builder {
        private var listener: PurchasesUpdatedListener? = null
        fun enablePendingPurchases() = this
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * This stub builds without a listener and without enablePendingPurchases; Play Billing's
         * build throws in either case.
         */
        fun build() = BillingClient(listener)
    }

    // Answers come later on the main thread, as the real service's do.
    private fun answer(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    fun startConnection(listener: BillingClientStateListener) {
        // Setup here always answers OK, and onBillingServiceDisconnected is never called.
        answer { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        answer {
            listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK),
                params.skus.map { SkuDetails(it, "€1.99") }.toMutableList())
        }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        answer {
            if (paid) {
                listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK),
                    mutableListOf(Purchase(arrayListOf(params.skuDetails.sku))))
            } else {
                listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        answer { listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK)) }
    }
}

class BillingResult(val responseCode: Int)

class SkuDetails(val sku: String, val price: String)

class Purchase(val skus: ArrayList<String>) {
    object PurchaseState {
        const val PURCHASED = 1
    }

    val purchaseState = PurchaseState.PURCHASED
    val isAcknowledged = false
    val purchaseToken = "token:" + skus.joinToString(",")
}

class SkuDetailsParams(val skus: List<String>) {
    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }

    class Builder {
        private var skus: List<String> = listOf()
        fun setSkusList(skus: List<String>) = apply { this.skus = skus }
        fun setType(type: String) = this
        fun build() = SkuDetailsParams(skus)
    }
}

class BillingFlowParams(val skuDetails: SkuDetails) {
    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }

    class Builder {
        private var skuDetails: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
        fun build() = BillingFlowParams(skuDetails!!)
    }
}

class AcknowledgePurchaseParams(val purchaseToken: String) {
    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }

    class Builder {
        private var purchaseToken = ""
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = AcknowledgePurchaseParams(purchaseToken)
    }
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?)
}

interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
