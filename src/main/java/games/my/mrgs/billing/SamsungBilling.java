/*
 * Connects the shared billing interface to the Samsung IAP helper. Product details are fetched
 * into a map keyed by id. A purchase is checked against that map, the current user and a payload
 * size limit, then payment is started on a Dispatcher background task. The class passes itself to
 * the SDK as the listener for details, owned-list, payment and consume calls. Payment results come
 * back through onSuccess and onFailure, which both hand their work to the dispatcher. A single
 * pendingProduct slot links a started payment with its success handling and consumption.
 * BillingUsage flags record which kinds of request were made.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import com.samsung.android.sdk.iap.lib.helper.HelperUtil;
import com.samsung.android.sdk.iap.lib.helper.IapHelper;
import com.samsung.android.sdk.iap.lib.listener.OnConsumePurchasedItemsListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.listener.OnPaymentListener;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.billing.MRGSBillingEntities.MRGSBankProductsRequest;
import games.my.mrgs.billing.MRGSBillingEntities.MRGSBankPurchaseRequest;
import tracking.BillingUsage;
import iap.OperationModeMapper;
import billingutils.BillingLogger;
import services.ServiceLocator;
import common.Dispatcher;
import optional.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public final class SamsungBilling extends MRGSBilling implements OnGetProductsDetailsListener, OnPaymentListener, OnGetOwnedListListener, OnConsumePurchasedItemsListener, BillingCallback {

    /**
     * SDK helper obtained from the application context; its operation mode is set once in the
     * constructor and not changed afterwards.
     */
    public final IapHelper iapHelper;

    /**
     * Stays empty until setDelegate is called with a non-null value; while it is empty, successful
     * purchases are only logged, reported and consumed.
     */
    public Optional<MRGSBillingDelegate> delegate = Optional.empty();
    /**
     * Every product lookup reads this map, so a buy fails with code 3 until the product's id is
     * present. Iteration follows ascending id order.
     */
    public final TreeMap<String, MRGSBillingProduct> productsById = new TreeMap<>();

    /**
     * Holds the product of the payment currently in flight. There is one slot only, so a second
     * startBuy before success handling overwrites it.
     */
    public Optional<Product> pendingProduct = Optional.empty();
    /**
     * On success, the purchased product's sku is removed; when the product can't be found, the
     * whole list is cleared instead.
     */
    public final List<String> pendingSkus = new java.util.concurrent.CopyOnWriteArrayList<>();

    public final BillingLogger purchaseTracker = BillingLogger.getInstance();

    public SamsungBilling(MRGSSamsungBillingParams params) {
        super();

        MRGSLog.d("MRGSSamsungBilling init with: " + params);

        // These checks run after the log line, so a null params value is logged as "null" before
        // the exception is thrown.
        java.util.Objects.requireNonNull(params, "SamsungBillingParams cannot be null.");
        java.util.Objects.requireNonNull(params.getOperationMode(), "SamsungBillingParams#OperationMode cannot be null.");

        iapHelper = IapHelper.getInstance(MRGService.getAppContext());
        iapHelper.setOperationMode(OperationModeMapper.toSamsungMode(params.getOperationMode()));
    }

    @Override
    public void isBillingAvailable(Context context, MRGSBillingAvailableCallback callback) {
        // With a null callback, availability is not even checked.
        if (callback != null) {
            callback.onAvailable(isBillingAvailable(context));
        }
    }

    @Override
    public void setDelegate(MRGSBillingDelegate delegate) {
        this.delegate = Optional.ofNullable(delegate);
    }

    @Override
    public void buyItem(final MRGSBankPurchaseRequest purchaseRequest) {
        // A null request is reported through onFailure with code 3 and an empty product id instead
        // of throwing.
        if (purchaseRequest == null) {
            this.onFailure(3, "MRGSBankPurchaseRequest can not be null", "", null);
            return;
        }
        startBuy(purchaseRequest);
    }

    @Override
    public void buyItem(final String productId) {
        buyItem(productId, "");
    }

    @Override
    public void buyItem(final String productId, final String developerPayload) {
        // Rejects unknown ids early; a null payload is normalised to an empty string before the
        // request is built.
        if (getProductInfo(productId) == null) {
            onFailure(3, "Invalid SKU: " + productId, "", null);
            return;
        }
        startBuy(new MRGSBankPurchaseRequest(productId, developerPayload == null ? "" : developerPayload));
    }

    @Override
    public void restoreTransaction() {
        MRGSLog.function();
        BillingUsage analytics = (BillingUsage) ServiceLocator.get(BillingUsage.class);
        analytics.restoreRequested = true;

        // Asks for owned items of every type and passes this object as the owned-list listener.
        iapHelper.getOwnedList("all", this);
    }

    @Override
    public String getBillingName() {
        return "samsung";
    }

    @Override
    public boolean isBillingAvailable(Context context) {
        // Only a status of 0 counts as available; any other status returns false.
        int res = HelperUtil.checkAppsPackage(context);
        return res == 0;
    }

    @Override
    public void requestProductsInfo(MRGSBankProductsRequest request) {
        // The request's contents are ignored, and every call fetches the full product details.
        fetchProductsInfo();
    }

    @Override
    public List<MRGSBillingProduct> getLoadedProducts() {
        MRGSLog.function();
        // Returns a copy in ascending id order, so callers cannot change the map through it.
        return new ArrayList<>(productsById.values());
    }

    @Override
    public MRGSBillingProduct getProductInfo(final String productId) {
        return productsById.get(productId);
    }

    @Override
    public void redeemPromoCode(String code) {
        //not supported yet for samsung billing, will do nothing
    }

    @Override
    public void openSubscriptionManager(Activity activity) {
        MRGSLog.d("Not supported yet for samsung billing");
    }

    @Override
    public void autoRestoreTransactions(boolean enabled) {
    }

    // implementation

    public void fetchProductsInfo() {
        // Sets the analytics flag before the call and passes an empty id string to the SDK, with
        // this object as the details listener.
        MRGSLog.function();
        BillingUsage analytics = (BillingUsage) ServiceLocator.get(BillingUsage.class);
        analytics.productsRequested = true;

        MRGSLog.d("MRGSSamsungBilling getProductsInfoInternal");
        iapHelper.getProductsDetails("", this);
    }

    /**
     * Checks run in a fixed order: unknown product gives code 3, no current user gives code 2, and
     * an oversized payload gives code 1. Only the first failing check is reported.
     */
    public void startBuy(MRGSBankPurchaseRequest purchaseRequest) {
        MRGSLog.function();
        BillingUsage analytics = (BillingUsage) ServiceLocator.get(BillingUsage.class);
        analytics.purchaseRequested = true;

        // The cast requires map values to be Product instances, or a ClassCastException is thrown.
        Product product = (Product) getProductInfo(purchaseRequest.getProductId());
        if (product == null) {
            onFailure(3, "Invalid SKU: " + purchaseRequest.getProductId(), "", null);
            return;
        }

        if (!MRGSUsers.getInstance().getCurrentUserIdOptional().isPresent()) {
            onFailure(2, "[MRGS] BuyItem: Current user is unknown! Payment is not avalable!", "", null);
            return;
        }

        final String developerPayload = (String) purchaseRequest.getDeveloperPayload().orElse("");
        // The limit counts encoded bytes, not characters. With UTF-8, 100 three-byte characters
        // come to 300 bytes and are rejected, while 255 ASCII characters pass.
        if (developerPayload != null && developerPayload.getBytes().length > 255) {
            onFailure(1, "[MRGS] BuyItem: developerPayload length exceeded (MAX 255)", purchaseRequest.getProductId(), null);
            return;
        }
        // Set before posting the payment task, so success handling for this payment can read the
        // transaction id and origin.
        pendingProduct = Optional.of(product);
        purchaseTracker.track(purchaseRequest.getProductId(), developerPayload);

        // The payment call runs on Dispatcher, not on the caller's thread.
        Dispatcher.postBackground(() -> startPayment(purchaseRequest, developerPayload));
    }

    private void startPayment(MRGSBankPurchaseRequest purchaseRequest, String developerPayload) {
        iapHelper.startPayment(purchaseRequest.getProductId(), developerPayload == null ? "" : developerPayload, false, this);
    }

    /**
     * Runs on the dispatcher. It updates the pending list, notifies the delegate, reports success,
     * then consumes the pending product and clears the slot.
     */
    private void handlePurchaseSuccess(String productId) {
        BillingLogger.log("MRGSSamsungBilling", "request success for item: " + productId);

        final Product skuProductInfo = (Product) getProductInfo(productId);
        if (skuProductInfo != null) {
            pendingSkus.remove(skuProductInfo.getSku());
        } else {
            pendingSkus.clear();
        }
        if (delegate.isPresent()) {
            final Transaction transaction = new Transaction();
            // The transaction id and raw result come from pendingProduct, not from the payment
            // callback; both are empty when no payment is pending.
            transaction.setTransactionId(pendingProduct.isPresent() ? pendingProduct.get().transactionId : "");
            transaction.setRawPurchaseResult(pendingProduct.isPresent() ? pendingProduct.get().origin : "");
            // The last argument is null when the product id is not in the map.
            PurchaseResult result = new PurchaseResult(productId, skuProductInfo, transaction, skuProductInfo != null ? skuProductInfo.deprecatedValue : null);
            delegate.get().onReceiveSuccessfulPurchase(result);
        }
        BillingLogger.getInstance().reportSuccess();
        if (pendingProduct.isPresent()) {
            // Consumption uses the pending product's origin with this object as the consume
            // listener. Clearing the slot afterwards lets the next purchase use it.
            iapHelper.consumePurchasedItems(pendingProduct.get().origin, this);
            pendingProduct = Optional.empty();
        }
    }

    @Override
    public void onSuccess(MRGSMap details, String purchaseId, String productId) {
        // Handling is moved onto Dispatcher and does not run inside the SDK callback.
        Dispatcher.postBackground(() -> handlePurchaseSuccess(productId));
    }

    @Override
    public void onFailure(int errorCode, String errorString, String productId, MRGSMap additionalExtra) {
        // Local validation errors in startBuy and buyItem also pass through here, so every failure
        // reaches FailedPurchaseTask asynchronously.
        Dispatcher.postBackground(new FailedPurchaseTask(this, productId, errorString, errorCode));
    }
}
