/*
 * Runs after a Facebook cloud billing service check. On failure it posts an error products
 * response with code 1. On success it starts the real products info request using the owner's
 * context.
 */
package games.my.mrgs.billing;

import games.my.mrgs.utils.optional.BiConsumer;

import common.Dispatcher;
import requests.ProductsInfoRequest;

public final class ProductsRequestCallback implements BiConsumer<Boolean, String> {

    public final FacebookCloudBilling owner;
    public final MRGSBillingEntities.MRGSBankProductsRequest request;

    public ProductsRequestCallback(FacebookCloudBilling owner, MRGSBillingEntities.MRGSBankProductsRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void accept(Boolean success, String message) {
        if (!success) {
            // A null message is replaced with a fixed text, so the error always carries a
            // description.
            Dispatcher.post(new BillingCallbackTask(
                    owner,
                    new ProductsResponse(MRGSBillingError.create(1, message != null ? message : "requestProductsInfoWithRequest failed, case service unavailable")),
                    0));
        } else {
            // The request runs with the owner's context and the original products request.
            new ProductsInfoRequest(owner.context, request).execute();
        }
    }
}
