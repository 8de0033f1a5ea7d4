/*
 * Runnable that starts loading Google Play product details for one products request. It pairs the
 * request with a ProductsRequestHolder for the owner and hands both to
 * GoogleBilling.SkuDetailsLoader together with the owner's BillingClient.
 */
package games.my.mrgs.billing;

import com.android.billingclient.api.BillingClient;

public final class ProductsRequestTask implements Runnable {

    public final GoogleBilling owner;
    public final MRGSBillingEntities.MRGSBankProductsRequest request;

    public ProductsRequestTask(final GoogleBilling owner, final MRGSBillingEntities.MRGSBankProductsRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        final GoogleBilling owner = this.owner;
        final MRGSBillingEntities.MRGSBankProductsRequest request = this.request;
        final ProductsRequestHolder holder = new ProductsRequestHolder(owner, request);
        final BillingClient client = owner.billingClient;

        // run returns right after queryNextBatch, and neither the loader nor the holder is kept by
        // this task.
        final GoogleBilling.SkuDetailsLoader handler = new GoogleBilling.SkuDetailsLoader(request, client, holder);
        handler.queryNextBatch();
    }
}
