/*
 * Pairs a Google billing object with the products request it serves, in the role of a
 * SkuDetailsLoader listener.
 */
package games.my.mrgs.billing;

public final class ProductsRequestHolder implements GoogleBilling.SkuDetailsLoader.Listener {
    public final GoogleBilling billing;
    public final MRGSBillingEntities.MRGSBankProductsRequest request;

    public ProductsRequestHolder(GoogleBilling billing, MRGSBillingEntities.MRGSBankProductsRequest request) {
        this.billing = billing;
        this.request = request;
    }
}
