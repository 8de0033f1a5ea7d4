/*
 * A product list answer for a billing delegate, holding either an error or the loaded products and
 * the unknown product ids.
 */
package games.my.mrgs.billing;

import androidx.annotation.Nullable;

import games.my.mrgs.MRGSError;

import java.util.ArrayList;
import java.util.List;

public final class ProductsResponse implements MRGSBillingEntities.MRGSBankProductsResponse {

    public MRGSError error;
    public ArrayList<MRGSBillingProduct> validItems;
    public ArrayList<String> invalidItems;

    /**
     * In the error form, both lists stay null, so isError is true and the list getters return
     * null.
     */
    public ProductsResponse(MRGSBillingError error) {
        this.error = error;
    }

    /**
     * Copies both lists, so later changes to the caller's lists don't reach this response; error
     * stays null.
     */
    public ProductsResponse(@Nullable ArrayList<MRGSBillingProduct> validItems,
                            @Nullable List<String> inValidItemIds) {
        this.validItems = new ArrayList<>(validItems);
        this.invalidItems = new ArrayList<>(inValidItemIds);
    }

    @Nullable
    @Override
    public MRGSError getError() {
        return error;
    }

    @Override
    public boolean isError() {
        return error != null;
    }

    @Nullable
    @Override
    public List<String> getInvalidItems() {
        return invalidItems;
    }

    @Nullable
    @Override
    public List<MRGSBillingProduct> getValidItems() {
        return validItems;
    }

    public static ProductsResponse of(@Nullable ArrayList<MRGSBillingProduct> validItems,
                                      @Nullable List<String> inValidItems) {
        return new ProductsResponse(validItems, inValidItems);
    }
}
