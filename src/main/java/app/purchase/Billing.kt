/*
 * Holds a billing client for the SDK: initialize() builds the client on the application context
 * and starts an asynchronous connection. The connection result and any purchase updates are only
 * written to the log.
 */
package app.purchase

import app.di.network.NetworkManager
import app.di.network.RuntimeInfoManager
import app.storage.LogHelper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import io.zentetia.plankton.internal.PlanktonApplication
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Connects to the store's billing service; PlanktonCoreManager calls initialize only when
 * io.zentetia.BILLING_ENABLED is true.
 */
@Singleton
class Billing @Inject constructor(
    private val networkManager: NetworkManager,
    private val runtimeInfoManager: RuntimeInfoManager
) {
    /**
     * Set only in initialize(); reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var billingClient: BillingClient

    /**
     * The outcome arrives later, on the main thread, and is only logged.
     */
    fun initialize() {
        LogHelper.logDebug(TAG, "initialize() called")
        // Uses PlanktonApplication.appAndroidContext, so that value must be set before
        // initialize() runs. The Billing Library requires enablePendingPurchases() before build().
        billingClient = BillingClient.newBuilder(PlanktonApplication.appAndroidContext)
            .setListener(PurchasesUpdatedListener { billingResult, purchases ->
                LogHelper.logDebug(TAG, "Purchases updated: $billingResult, purchases: $purchases")
            })
            .enablePendingPurchases()
            .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only BillingResponseCode.OK counts as connected; any other code, such as an
                // unavailable billing service, is logged as an error with the full result.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    LogHelper.logDebug(TAG, "Billing connected.")
                } else {
                    LogHelper.logError(TAG, "Billing setup failed. $billingResult")
                }
            }

            override fun onBillingServiceDisconnected() {
                LogHelper.logWarning(TAG, "Billing service disconnected.")
            }
        })
    }

    companion object {
        private const val TAG = "PlanktonBilling"
    }
}
