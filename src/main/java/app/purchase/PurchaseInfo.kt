/*
 * A purchase record that converts to a string-keyed map for analytics events.
 */
package app.purchase

import java.io.Serializable

data class PurchaseInfo(
    val productId: String,
    val productType: String,
    val price: Double,
    val currency: String
) {
    /**
     * The Double price is boxed as a Serializable, so the map holds mixed value types under fixed
     * snake_case keys.
     */
    fun toMap(): Map<String, Serializable> {
        return mapOf(
            "inapp_id" to productId,
            "inapp_type" to productType,
            "price" to price,
            "currency" to currency
        )
    }
}
