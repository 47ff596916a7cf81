/*
 * Keeps one app-wide record of which in-app products the user owns and of their store listings,
 * and connects the Play Billing client's callbacks to local storage. instantiateWith must run
 * first: it loads previously owned product ids from private preferences and opens the billing
 * connection. A successful setup triggers a listing query, and its results fill the listing cache.
 * purchase starts the store flow only for a product whose listing is cached, and
 * onPurchasesUpdated then records ownership, saves it and acknowledges the purchase. Each
 * ownership or listing change notifies the matching puzzle pack and store item.
 */
package nl.obrador.chesspuzzles.billing

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import nl.obrador.chesspuzzles.model.game.packs.PuzzlePack
import nl.obrador.chesspuzzles.state.AppConstants

class BillingHub private constructor(): PurchasesUpdatedListener,BillingClientStateListener, SkuDetailsResponseListener, AcknowledgePurchaseResponseListener{

    //-- instance --//
    companion object{
        @JvmField
        val shared: BillingHub = BillingHub()
        private const val sharedPreferenceKey: String = "SHARED"
        private const val storageKey: String = "BILLING_HUB_PURCHASED_SKU_S"
    }

    //-- properties --//
    private var sharedPreferences: SharedPreferences? = null
    private var sharedPreferencesEditor: SharedPreferences.Editor? = null
    /**
     * Product id of the flow started by purchase. It is read when the store reports the item as
     * already owned and is cleared after every purchase update.
     */
    private var currentSkuInPurchaseProgress: String? = null
    private var billingClient: BillingClient? = null
    /**
     * Budget of reconnect attempts for the object's whole lifetime. Each disconnect takes one and
     * nothing refills it, so after 20 drops the connection stays closed.
     */
    private var maxReconnectTries: Int = 20
    /**
     * Listings keyed by product id, filled only by onSkuDetailsResponse. Until the response
     * arrives, purchase and getSkuDetailsFor find nothing.
     */
    private val skuDetails: HashMap<String, SkuDetails> = hashMapOf()
    /**
     * Owned product ids, the source for isPurchased. The same id can be added more than once; the
     * repeats collapse when the list is saved as a set.
     */
    private var purchasedPuzzlePackSKUs: ArrayList<String> = arrayListOf()

    //-- methods --//
    public fun instantiateWith(context: Context){
        // Preferences load only on the first call, so later calls keep the in-memory list. On that
        // first call the saved set replaces any ids gathered before it.
        if(sharedPreferences == null){
            context.getSharedPreferences(sharedPreferenceKey, Context.MODE_PRIVATE)?.also {
                sharedPreferences = it
                sharedPreferencesEditor = sharedPreferences?.edit()
                purchasedPuzzlePackSKUs = arrayListOf()

                val sharedSKUs = sharedPreferences?.getStringSet(storageKey, HashSet<String>())
                sharedSKUs?.also {
                    purchasedPuzzlePackSKUs.addAll(it)
                }
            }
        }

        // The client is built once. setListener(this) sends purchase results to
        // onPurchasesUpdated, and startConnection reports to onBillingSetupFinished.
        if(billingClient == null){
            billingClient = BillingClient.newBuilder(context).enablePendingPurchases()
                .setListener(this).build()

            billingClient?.startConnection(this)
        }
    }

    //interface: PurchasesUpdatedListener
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A null list is treated as empty, so the response code below is still handled.
        for(purchase in purchases ?: emptyList()){

            // Pending purchases are skipped; only completed ones grant ownership.
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                val entitled = entitleUserToSkus(purchase.skus)

                // Acknowledge the purchase when the user got entitled to it
                if (!purchase.isAcknowledged && entitled) {
                    // Acknowledgement happens only when every product in the purchase was
                    // recorded, which needs instantiateWith to have loaded preferences.
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    billingClient?.acknowledgePurchase(acknowledgePurchaseParams, this)
                }
            }
        }

        when(billingResult.responseCode){
            // When the store reports that the user already owns the item, the id remembered by
            // purchase is recorded instead. If no flow was started, nothing is recorded.
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                // restore owner-ship status
                entitleUserToSku(currentSkuInPurchaseProgress)
            }
            else -> {
                // unhandled
            }
        }

        currentSkuInPurchaseProgress = null
    }

    /**
     * Returns false for a null list. Otherwise it records every id, even after one fails, and
     * returns true only if all succeeded, so an empty list gives true.
     */
    private fun entitleUserToSkus(skus: ArrayList<String>?): Boolean {
        skus?: return false

        var entitledToAll = true
        for(sku in skus){
            if(entitleUserToSku(sku)){
                continue
            }else{
                entitledToAll = false
            }
        }

        return entitledToAll
    }

    private fun entitleUserToSku(sku:String?): Boolean {
        // Recording needs both an id and loaded preferences; without them nothing changes and
        // false is returned.
        return if(sku != null && sharedPreferences != null ){
            purchasedPuzzlePackSKUs.add(sku)
            // The whole list is written as a set each time, and apply saves it in the background.
            sharedPreferencesEditor?.putStringSet(storageKey, HashSet(purchasedPuzzlePackSKUs))
            sharedPreferencesEditor?.apply()

            // notify
            AppConstants.shared.getPuzzlePackWithSKU(sku)?.notifyBillingDetailsChanged()

            // notify
            AppConstants.shared.getStoreItemWithSKU(sku)?.notifyBillingDetailsChanged()

            // return
            true
        }else{
            false
        }
    }

    //interface: BillingClientStateListener
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when(billingResult.responseCode){
            BillingClient.BillingResponseCode.OK -> {
                getPurchaseDetails()
            }
            else -> {
                // failed to connect
            }
        }
    }

    /**
     * Asks for in-app listings of every id in AppConstants.skuList; the answers arrive at
     * onSkuDetailsResponse.
     */
    private fun getPurchaseDetails() {
        val skuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(AppConstants.skuList)
            .setType(BillingClient.SkuType.INAPP)
        billingClient?.querySkuDetailsAsync(skuDetailsParams.build(), this)
    }

    override fun onBillingServiceDisconnected() {
        if(maxReconnectTries > 0){
            maxReconnectTries -= 1
            billingClient?.startConnection(this)
        }
    }

    //interface: SkuDetailsResponseListener
    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        // Listings are stored whatever the response code, and each one refreshes its pack and
        // store item.
        skuDetailsList?.also { details ->
            for(skuDetail in details){
                skuDetails[skuDetail.sku] = skuDetail

                // notify
                AppConstants.shared.getPuzzlePackWithSKU(skuDetail.sku)?.notifyBillingDetailsChanged()
                AppConstants.shared.getStoreItemWithSKU(skuDetail.sku)?.notifyBillingDetailsChanged()
            }
        }
    }

    //interface: AcknowledgePurchaseResponseListener
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
    }

    //-- helpers --//
    public fun getSkuDetailsFor(pack: PuzzlePack?): SkuDetails? {
        return pack?.purchaseableData?.let{ getSkuDetailsFor(it.sku) }
    }

    public fun isPurchased(pack: PuzzlePack): Boolean {
        // A pack with no purchaseable data counts as not purchased.
        return pack.purchaseableData?.let{ isPurchased(it.sku) } ?: false
    }

    public fun isPurchased(sku:String): Boolean {
        return purchasedPuzzlePackSKUs.contains(sku)
    }

    public fun getSkuDetailsFor(sku: String): SkuDetails? {
        return skuDetails[sku]
    }

    /**
     * Returns false without starting anything when the listing for sku has not arrived yet. True
     * means the flow was launched, not that the user paid.
     */
    public fun purchase(sku:String, activity: Activity): Boolean {
        getSkuDetailsFor(sku)?.also {

            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(it)
                .build()

            currentSkuInPurchaseProgress = sku

            billingClient?.launchBillingFlow(activity, flowParams)

            return true
        }

        return false
    }
}
