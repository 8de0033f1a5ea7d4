/*
 * Loads prices for the requested products from the cloud-gaming catalog and reports them to the
 * billing delegate. The callback either posts an error response or sorts each requested SKU into
 * valid products, cached in the billing's product map, or invalid ids the catalog lacks.
 */
package requests

import android.content.Context
import com.facebook.gamingservices.cloudgaming.InAppPurchaseLibrary
import common.Dispatcher
import games.my.mrgs.billing.BillingCallbackTask
import games.my.mrgs.billing.DelegatingBilling
import games.my.mrgs.billing.FacebookCloudBilling
import games.my.mrgs.billing.MRGSBilling
import games.my.mrgs.billing.MRGSBillingEntities
import games.my.mrgs.billing.MRGSBillingError
import games.my.mrgs.billing.MRGSBillingProduct
import games.my.mrgs.billing.ProductsResponse
import products.CloudProduct

/** Asks the Facebook cloud-gaming store for its catalog; the requested SKUs it lists become the loaded products. */
class ProductsInfoRequest(private val context: Context, private val request: MRGSBillingEntities.MRGSBankProductsRequest) {
    fun execute() = InAppPurchaseLibrary.getCatalog(context) { response ->
        val owner = (MRGSBilling.getInstance() as DelegatingBilling).delegate as FacebookCloudBilling
        // With an error, no product is built or cached; only the error response is posted.
        val error = response.error
        if (error != null) {
            Dispatcher.post(BillingCallbackTask(owner, ProductsResponse(MRGSBillingError.create(error.errorCode, error.errorMessage)), 0))
        } else {
            val catalog = response.jsonArray
            // Maps each catalog productID to its price; a null catalog gives an empty map, so
            // every requested SKU becomes invalid. A missing price becomes an empty string yet
            // still counts as listed.
            val prices = (0 until (catalog?.length() ?: 0)).associate { catalog!!.getJSONObject(it).let { item -> item.getString("productID") to item.optString("price") } }
            val valid = ArrayList<MRGSBillingProduct>()
            val invalid = ArrayList<String>()
            for (item in request.items) {
                val price = prices[item.first]
                if (price == null) invalid += item.first
                else valid += CloudProduct(item.first).also { it.price = price; it.type = item.second; owner.productMap[it.sku] = it }
            }
            // The delegate is checked when the posted task runs, not when the catalog answered.
            Dispatcher.post { if (owner.delegate.isPresent) owner.delegate.get().onReceiveProductsResponse(ProductsResponse(valid, invalid)) }
        }
    }
}
