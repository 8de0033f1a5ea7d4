/*
 * Implements MRGSBilling on top of Facebook's cloud-gaming InAppPurchaseLibrary and also serves as
 * its BillingCallback. A purchase goes from buyItem to startPurchase, which checks product,
 * activity, user and payload, stores the payload in extraStorage, then waits through runWhenReady
 * for the library's onReady before launchPurchase calls InAppPurchaseLibrary.purchase. Library
 * answers arrive in onSuccess and onFailure, which look the sku up in productMap and drop it from
 * pendingSkus. Every sku lookup uses productMap alone, so a sku absent there fails a purchase with
 * code 3.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import billingutils.BillingLogger;

import com.facebook.gamingservices.cloudgaming.InAppPurchaseLibrary;

import games.my.mrgs.MRGSList;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import optional.Optional;
import products.CloudProduct;
import tasks.IndexedTask;
import services.ServiceLocator;
import payload.PayloadStore;
import tracking.BillingUsage;
import common.Dispatcher;

/**
 * Billing backend built on the Facebook cloud-gaming InAppPurchaseLibrary. Every failure goes
 * through deliverAnswer, which posts a PurchaseResult through Dispatcher.
 */
public final class FacebookCloudBilling extends MRGSBilling implements BillingCallback {
    public final Context context;
    /**
     * Starts empty and is filled by setDelegate.
     */
    public Optional<MRGSBillingDelegate> delegate = Optional.EMPTY;
    /**
     * Catalog keyed by sku. findProductInfo and getLoadedProducts read it, and restoreTransaction
     * refuses to run while it is empty.
     */
    public final ConcurrentHashMap<String, CloudProduct> productMap = new ConcurrentHashMap<>();
    public final ConcurrentLinkedQueue<Object> pendingCallbacks = new ConcurrentLinkedQueue<>();
    /**
     * Last request passed to startPurchase. onFailure falls back to its product id when the
     * library reports no sku.
     */
    public Optional<MRGSBillingEntities.MRGSBankPurchaseRequest> pendingRequest = Optional.EMPTY;
    /**
     * Skus awaiting an answer. onSuccess and onFailure remove the answered sku, or clear the whole
     * list when the sku is unknown.
     */
    public final List<String> pendingSkus;
    public boolean autoRestore;
    /**
     * Set by restoreTransaction to refuse a second restore, and reset to false when launchPurchase
     * reports a failed ready step.
     */
    public volatile boolean restoring;

    /**
     * Listeners waiting for the library to be ready, guarded by synchronizing on the list itself.
     */
    public final ArrayList readyListeners;
    /**
     * Becomes true as soon as the first onReady request is sent, not when the library answers.
     * runWhenReady uses it so that only one request is issued.
     */
    public volatile boolean ready;

    /**
     * Developer payload per sku, written by startPurchase and read back by deliverAnswer so that
     * an answer carries the payload of its purchase.
     */
    public final PayloadStore extraStorage;

    public FacebookCloudBilling(final Context activity) {
        final Optional<MRGSList> loaded = TransactionStore.loadTransactions();
        if (loaded.isPresent()) {
            final MRGSList list = loaded.get();
        } else {
            new MRGSList();
        }
        readyListeners = new ArrayList<>();
        ready = false;
        pendingSkus = new java.util.concurrent.CopyOnWriteArrayList<>();
        extraStorage = new PayloadStore();
        // Every InAppPurchaseLibrary call in this class uses this Context.
        this.context = activity;
    }

    /**
     * Asks the library for existing purchases. restoreTransaction reaches it after the
     * availability wait.
     */
    public static void fetchPurchases(final FacebookCloudBilling billing) {
        billing.loadPurchases();
    }

    private void launchPurchase(final CloudProduct product, final MRGSBillingEntities.MRGSBankPurchaseRequest request,
                                final Boolean success, final String message) {
        // if we unable to show purchase dialog deliver failure immediate
        if (!success) {
            // A failed ready step ends any restore in progress and reports code 1, using the
            // library's message, or a default text when it gave none.
            restoring = false;
            deliverAnswer(MRGSBillingError.create(1, message == null ? "buyItem failed, case service unavailable" : message), product);
            return;
        }

        final String purchaseSku = product.getSku();
        // An absent payload is passed on as null; buyItem(String) sends an empty string instead.
        final String developerPayload = (String) request.getDeveloperPayload().orElse(null);

        BillingLogger.log("MRGSBilling", "purchase started");
        // The purchase answer comes back through a new CloudRequestCallback, not as a return
        // value.
        InAppPurchaseLibrary.purchase(context, purchaseSku, developerPayload, new CloudRequestCallback());
    }

    private void loadPurchases() {
        final CloudRequestCallback purchasesCallback = new CloudRequestCallback();
        InAppPurchaseLibrary.getPurchases(context, purchasesCallback);
    }

    @Override
    public String getBillingName() {
        return "facebook-cloud";
    }

    @Override
    public boolean isBillingAvailable(final Context context) {
        try {
            // Availability here means only that the library class can be loaded. The Context
            // argument is not used.
            Class.forName("com.facebook.gamingservices.cloudgaming.InAppPurchaseLibrary");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void isBillingAvailable(final Context context, final MRGSBillingAvailableCallback callback) {
        MRGSLog.function();

        // Without a callback there is nobody to answer, so no ready request is started.
        if (callback == null) {
            return;
        }

        runWhenReady(context, new AvailabilityCallbackAdapter(callback));
    }

    public final void runWhenReady(final Context context, final BiConsumer<Boolean, String> listener) {
        // queue listener until billing is ready
        synchronized (readyListeners) {
            // The listener is queued before the flag check, so a caller arriving while a request
            // is already in flight is still queued even though it skips the onReady call below.
            readyListeners.add(listener);
        }

        // if we already waiting bank ready, just skip
        if (ready) {
            return;
        }

        // set flag that ready request in progress
        ready = true;

        // Only the first caller reaches this line, and the library's answer arrives in a
        // CloudRequestCallback.
        InAppPurchaseLibrary.onReady(context, new CloudRequestCallback());
    }

    @Override
    public void setDelegate(final MRGSBillingDelegate delegate) {
        MRGSLog.function();
        this.delegate = Optional.of(delegate);
    }

    @Override
    public void redeemPromoCode(final String promoCode) {
    }

    @Override
    public void openSubscriptionManager(final Activity activity) {
        MRGSLog.d("Not supported yet for facebook-cloud billing");
    }

    @Override
    public void autoRestoreTransactions(boolean isEnabled) {
        MRGSLog.d("o autoRestoreTransactions is " + (isEnabled ? "enabled" : "disabled"));
        autoRestore = isEnabled;
    }

    @Override
    public void onSuccess(final MRGSMap extras, final String responseMessage, final String requestIdentifier) {
        MRGSLog.function(true);
        MRGSLog.d("o requestSuccess answer: " + responseMessage);

        // get requesting sku
        final String requestSku = requestIdentifier;
        // The request identifier is treated as the sku of the product it concerns.
        final Optional<CloudProduct> skuItemOptional = findProductInfo(requestSku);

        // validate sku info
        if (!skuItemOptional.isPresent()) {
            // An unknown sku drops every pending sku, not just this one, and is reported as code 3
            // with a bare Product, so the answer still names the sku.
            final MRGSBillingError error = MRGSBillingError.create(3, "Unknown sku: " + requestSku);
            pendingSkus.clear();
            deliverAnswer(error, new Product(requestSku));
            return;
        }
        pendingSkus.remove(requestSku);

        final CloudProduct transaction = skuItemOptional.get();

        MRGSLog.function(true);
        MRGSLog.function();
        // deliver answer
        final Runnable task = new IndexedTask(1, this, transaction);
        // A known product is handed to IndexedTask with index 1 and processed on the background
        // dispatcher, off the callback thread.
        Dispatcher.postBackground(task);
    }

    @Override
    public void onFailure(final int responseCode, final String responseMessage, final String requestSku, final MRGSMap extras) {
        // When the library gives no sku, the product id of the last startPurchase request is used;
        // for example, a failure with a null sku after buyItem("gold") is charged to "gold". With
        // neither, sku stays null and the lookup below finds nothing.
        final String sku;
        if (requestSku != null) {
            sku = requestSku;
        } else {
            if (pendingRequest.isPresent()) {
                final MRGSBillingEntities.MRGSBankPurchaseRequest request = pendingRequest.get();
                sku = request.getProductId();
            } else {
                sku = null;
            }
        }

        final Optional<CloudProduct> skuItemOptional = findProductInfo(sku);

        // validate sku info
        if (skuItemOptional.isPresent()) {
            // As in onSuccess, a known sku leaves the others pending, while an unknown one clears
            // them all.
            pendingSkus.remove(sku);
        } else {
            // delete any sku if we reach this
            pendingSkus.clear();
        }

        // The library's code and message pass through unchanged. With an unknown sku the answer
        // carries no product.
        deliverAnswer(MRGSBillingError.create(responseCode, responseMessage), skuItemOptional.isPresent() ? skuItemOptional.get() : null);
    }

    @Override
    public void buyItem(final String sku) {
        MRGSLog.function();
        // Uses an empty payload, which startPurchase stores as "" and launchPurchase passes on as
        // it is.
        buyItem(sku, "");
    }

    @Override
    public void buyItem(final String productId, final String developerPayload) {
        MRGSLog.function();
        // A null sku is answered with code 3 before pendingRequest or extraStorage is touched.
        if (productId == null) {
            deliverAnswer(MRGSBillingError.create(3, "Sku can not be null"), null);
        } else {
            startPurchase(new MRGSBillingEntities.MRGSBankPurchaseRequest(productId, developerPayload));
        }
    }

    @Override
    public void buyItem(final MRGSBillingEntities.MRGSBankPurchaseRequest request) {
        if (request == null) {
            deliverAnswer(MRGSBillingError.create(3, "MRGSBankPurchaseRequest can not be null"), null);
            return;
        }
        startPurchase(request);
    }

    @Override
    public void restoreTransaction() {
        MRGSLog.function();
        ((BillingUsage) ServiceLocator.get(BillingUsage.class)).restoreRequested = true;

        // check product catalog is empty
        if (productMap.isEmpty()) {
            // A restore needs a filled catalog. With no products it logs and returns without any
            // answer, even though the usage flag above is already set.
            MRGSLog.d("restoreTransaction called but products list is empty");
            return;
        }

        // check already restoring
        if (restoring) {
            // A second call while restoring is ignored. In this class the flag is cleared only by
            // a failed ready step in launchPurchase.
            MRGSLog.d("restoreTransaction is already running");
            return;
        }

        restoring = true;
        // The lambda is the MRGSBillingAvailableCallback. Once the ready wait ends it loads
        // purchases whatever availability value it receives.
        isBillingAvailable(context, available -> fetchPurchases(this));
    }

    @Override
    public MRGSBillingProduct getProductInfo(final String productId) {
        // Returns null when the sku is null or not in productMap.
        return (MRGSBillingProduct) findProductInfo(productId).orElse(null);
    }

    @Override
    public List<MRGSBillingProduct> getLoadedProducts() {
        MRGSLog.function();
        // Copies the values into a new list, so changing the list does not change productMap; the
        // product objects themselves are shared.
        return new ArrayList<>(productMap.values());
    }

    @Override
    public void requestProductsInfo(final MRGSBillingEntities.MRGSBankProductsRequest request) {
        MRGSLog.function();

        ((BillingUsage) ServiceLocator.get(BillingUsage.class)).productsRequested = true;

        // invalid: empty request
        if (request.isEmpty()) {
            // An empty request is answered at once with code 3 in a ProductsResponse on the
            // Dispatcher, without waiting for the library. Any other request waits in
            // runWhenReady, and ProductsRequestCallback carries it on.
            final MRGSBillingError error = MRGSBillingError.create(3, "productsRequest with empty products");
            final ProductsResponse response = new ProductsResponse(error);

            Dispatcher.post(new BillingCallbackTask(this, response, 0));
            return;
        }

        // do async request
        runWhenReady(context, new ProductsRequestCallback(this, request));
    }

    /**
     * Builds the PurchaseResult for an error answer and posts it as a DispatchTask with index 1. A
     * null product gives sku "" and a null key for the payload lookup in extraStorage.
     */
    public final void deliverAnswer(final MRGSBillingError reason, final MRGSBillingProduct transaction) {
        MRGSLog.function(true);
        // print log
        BillingLogger.logProduct("Answer from server " + reason.getErrorText(), transaction);

        // The error text is also kept as the logger's last error.
        BillingLogger.getInstance().setLastError(reason.getErrorText());

        final MRGSBillingProduct product;
        if (transaction != null) {
            product = transaction;
        } else {
            product = null;
        }

        final String sku;
        if (product != null) {
            sku = product.getSku();
        } else {
            sku = "";
        }

        final Transaction billingTransaction = TransactionMapper.toTransaction(product);

        final PurchaseResult callbackContainer;
        final String purchaseIdentifier;
        if (product != null) {
            purchaseIdentifier = product.getSku();
        } else {
            purchaseIdentifier = null;
        }

        // Payload stored by startPurchase for this sku, or "" when the store has none.
        final String developerPayload = (String) extraStorage.get(purchaseIdentifier).orElse("");
        callbackContainer = new PurchaseResult(sku, product, billingTransaction, reason, developerPayload);

        final DispatchTask task = new DispatchTask(this, callbackContainer, 1);
        Dispatcher.post(task);
    }

    /**
     * Returns the product for a sku present in productMap, and empty for a null or unknown sku;
     * nothing is fetched from the library.
     */
    public final Optional<CloudProduct> findProductInfo(final String sku) {
        MRGSLog.function();

        if (sku != null && productMap.containsKey(sku)) {
            final CloudProduct product = productMap.get(sku);
            MRGSLog.d("getProductInfoInternal item is: " + product);
            return Optional.of(product);
        }

        MRGSLog.d("getProductInfoInternal item is: null");
        return Optional.EMPTY;
    }

    public final void startPurchase(final MRGSBillingEntities.MRGSBankPurchaseRequest request) {
        // remember pending purchase request
        MRGSLog.function();
        ((BillingUsage) ServiceLocator.get(BillingUsage.class)).purchaseRequested = true;
        // Recorded before any check, so onFailure can fall back to this product id even for a
        // request rejected below.
        pendingRequest = Optional.ofNullable(request);

        // get actual activity
        final Activity activity = MRGService.getInstance().getCurrentActivity();
        final Optional<CloudProduct> skuItemOptional = findProductInfo(request.getProductId());
        if (!skuItemOptional.isPresent()) {
            deliverAnswer(MRGSBillingError.create(3, "Invalid SKU: " + request.getProductId()), new Product(request.getProductId()));
            return;
        }
        final CloudProduct product = skuItemOptional.get();
        // The activity is only checked here and is not passed on; the purchase call uses context
        // instead.
        if (activity == null) {
            deliverAnswer(MRGSBillingError.create(1, "[MRGS] BuyItem: activity is null"), product);
            return;
        }

        // validate current user
        final MRGSUsers usersService = MRGSUsers.getInstance();
        // check user availability
        final Optional<String> userIdOptional = usersService.getCurrentUserIdOptional();
        // A purchase needs a known current user; without one it fails with code 2.
        if (!userIdOptional.isPresent()) {
            final String reason = "[MRGS] BuyItem: current user is unknown! Payment is not available!";
            deliverAnswer(MRGSBillingError.create(2, reason), product);
            return;
        }
        // validate developerPayload
        final String developerPayload = (String) request.getDeveloperPayload().orElse(null);
        // The limit counts bytes in the platform default charset, not characters. For example, 255
        // ASCII letters pass, while 128 characters of two bytes each make 256 bytes and fail with
        // code 1.
        if (developerPayload != null && developerPayload.getBytes().length > 255) {
            final String reason = "[MRGS] BuyItem: developerPayload length exceeded (MAX 255)";
            deliverAnswer(MRGSBillingError.create(1, reason), product);
            return;
        }

        // store developer payload for product
        extraStorage.put(request.getProductId(), developerPayload);
        // The payload is stored under the product id before the ready wait, so deliverAnswer can
        // attach it even if the launch then fails.
        final FacebookCloudBilling fcb = this;

        BiConsumer<Boolean, String> readyConsumer = (success, error) ->
                fcb.launchPurchase(product, request, success, error);

        // The purchase waits for onReady, after which launchPurchase either reports a failure or
        // starts the library purchase.
        runWhenReady(context, readyConsumer);
    }
}
