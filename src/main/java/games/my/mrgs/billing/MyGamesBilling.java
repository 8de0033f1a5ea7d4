/*
 * Billing back end for the my-games store. The constructor builds the store client and registers
 * its purchases-updated broadcast receiver. requestProductsInfo loads sku details through the
 * inner SkuDetailsLoader, caches the products by sku, and posts a response that lists the found
 * and the missing skus. buyItem checks the sku, the activity, the logged-in user and the payload
 * size, stores the payload per sku, and launches the purchase through PurchaseLaunchCallback once
 * the device id arrives; onPurchasesUpdated then turns the store's answer into delegate calls.
 * Results reach the delegate through Dispatcher.post, and the product cache and payload store are
 * shared between these paths.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import billingutils.BillingLogger;
import tracking.BillingUsage;
import billingutils.ResultCallback;


import com.my.tracker.obfuscated.c1_2;
import dispatch.DispatchTask;
import common.Dispatcher;
import android.util.Pair;


import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.MRGSInitContext;
import games.my.mrgs.internal.SdkConfigProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import services.ServiceLocator;

import mygamesclient.MyGamesBillingClient;
import mygamesclient.MyGamesPurchasesListener;
import mygamesclient.MyGamesResult;
import mygamesclient.MyGamesSkuDetails;
import mygamesclient.PurchasesReceiver;
import mygamesclient.RequestExecutor;
import mygamesclient.SkuDetailsListener;
import mygamesclient.SkuDetailsRequest;
import mygamesclient.SkuDetailsRequestTask;

import optional.Optional;

import purchases.Purchase;

import payload.PayloadStore;

import sdkconfig.SdkConfig;

import common.AppInfo;



/**
 * Acts as the store client's purchases listener, so every checkout result arrives at
 * onPurchasesUpdated.
 */
public final class MyGamesBilling extends MRGSMyGamesBilling implements MyGamesPurchasesListener {

    /**
     * Last request passed to startPurchase. When the store returns an error code there is no
     * purchase list to name the product, so onPurchasesUpdated finds the product through this
     * request. It starts empty, so an error before any purchase reports a null product.
     */
    public Optional<MRGSBillingEntities.MRGSBankPurchaseRequest> pendingRequest = (Optional<MRGSBillingEntities.MRGSBankPurchaseRequest>) Optional.EMPTY;
    public MRGSBillingDelegate delegate;

    public final String sessionId;
    public String title;

    /**
     * Loaded products keyed by sku. requestProductsInfo fills it and getProductInfo reads it;
     * loading the same sku again replaces the earlier entry.
     */
    public final ConcurrentHashMap products = new ConcurrentHashMap<>();
    /**
     * Developer payload per sku, written when a purchase starts and read back when its result is
     * built, so the result returns the caller's payload; a missing entry becomes an empty string.
     */
    public final PayloadStore purchasePayloads = new PayloadStore();

    public final MyGamesBillingClient billingClient;

    public MyGamesBilling() {
        MRGSInitContext mrgsInit = (MRGSInitContext) MRGService.getInstance();
        Context context = MRGService.getAppContext();
        MRGSHost host = mrgsInit.host;
        SdkConfig gamesSdkConfig = SdkConfigProvider.getSdkConfig();
        this.sessionId = mrgsInit.getSessionId();
        // Both checks throw before the client is built, so a failed construction never registers a
        // receiver.
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        if (host == null) {
            throw new IllegalArgumentException("MRGSHost cannot be null.");
        }

        billingClient = new MyGamesBillingClient(context, gamesSdkConfig, host, this);
        PurchasesReceiver listener = billingClient.purchasesReceiver;
        // The purchases-updated receiver is registered only once.
        synchronized (listener) {
            // The flag is read and set under the receiver's own lock, so constructors that share
            // that receiver cannot both register it.
            if (!listener.registered) {
                IntentFilter filter = new IntentFilter("games.my.mrgs.mygames.billing.PURCHASES_UPDATED");
                listener.context.registerReceiver(listener.receiver, filter);
                listener.registered = true;
            }

        }
    }

    /**
     * Always reports the store as available and never looks at the context.
     */
    @Override
    public final boolean isBillingAvailable(Context context) {
        return true;
    }

    @Override
    public final void isBillingAvailable(final Context context, final MRGSBilling.MRGSBillingAvailableCallback callback) {
        // Answers true at once; a null callback is ignored.
        if (callback != null) {
            callback.onAvailable(true);
        }

    }

    @Override
    public final void requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest request) {
        MRGSLog.function();
        ((BillingUsage) ServiceLocator.get(BillingUsage.class)).productsRequested = true;
        // An empty or null request never reaches the store; instead, a products error with code 3
        // is posted to the delegate.
        if (request != null && !request.isEmpty()) {
            SkuDetailsLoader loader = new SkuDetailsLoader(billingClient, request);
            ResultCallback<List<SkuProduct>> callback = new ResultCallback<List<SkuProduct>>() {
                @Override
                public void onResult(List<SkuProduct> skuProducts) {
                    Iterator<SkuProduct> iterator = skuProducts.iterator();

                    while (iterator.hasNext()) {
                        Product item = iterator.next();
                        MRGSLog.function();
                        MRGSLog.d("add item sku: " + item.sku + "; item: " + item);
                        products.put(item.sku, item);
                        MRGSLog.d("size: " + products.size());
                    }

                    // Requested skus that came back without details are reported as invalid.
                    LinkedList<String> invalidSkus = new LinkedList<>();
                    HashSet<String> validSkus = new HashSet<>();
                    // Example: a request for a, b and c with details returned for a and c gives
                    // validSkus {a, c} and invalidSkus [b].
                    for (SkuProduct product : skuProducts) {
                        validSkus.add(product.sku);
                    }

                    for (Pair item : request.getItems()) {
                        if (!validSkus.contains(item.first)) {
                            invalidSkus.add((String) item.first);
                        }
                    }

                    ProductsResponse response = new ProductsResponse((ArrayList) skuProducts, invalidSkus);
                    Dispatcher.post(new c1_2(1, MyGamesBilling.this, response));
                }
            };
            // The listener must be set before the request starts, because SkuDetailsLoader calls
            // it from onSkuDetailsResult.
            loader.listener = callback;
            // The loader queues at most one batch, holding all requested skus. The batch is null
            // only when the request yielded no skus, and then the callback runs at once with the
            // empty results.
            List<String> batch = loader.pendingBatches.poll();
            if (batch != null) {
                ArrayList<String> skus = new ArrayList<>(batch);
                String appId = AppInfo.getInstance().getAppId();
                // A missing application id throws on the calling thread instead of being reported
                // through the delegate.
                if (appId == null || appId.length() == 0) {
                    throw new IllegalArgumentException("Application id cannot be null or empty");
                }
                SkuDetailsRequest skuDetailsRequest = new SkuDetailsRequest(skus, appId);
                RequestExecutor requestExecutor = ((MyGamesBillingClient) loader.client).requestExecutor;
                // The request runs on the client's executor, with the loader as the listener for
                // its answer.
                requestExecutor.executor.execute(new SkuDetailsRequestTask(requestExecutor, skuDetailsRequest, loader));
            } else {
                callback.onResult(loader.results);
            }
        } else {
            MRGSBillingError billingError = MRGSBillingError.create(3, "productsRequest with empty products");
            ProductsResponse productsResponse = new ProductsResponse(billingError);
            Dispatcher.post(() -> {
                if (delegate != null) {
                    delegate.onReceiveProductsError(productsResponse);
                }
            });
        }
    }

    @Override
    public final void buyItem(String sku) {
        MRGSLog.function();
        this.buyItem(sku, "");
    }

    @Override
    public final void buyItem(String sku, String payload) {
        MRGSLog.function();
        // A null sku is answered through deliverResult with no product, so the result's product id
        // is empty.
        if (sku == null) {
            this.deliverResult(MRGSBillingError.create(3, "Sku can not be null"), (MRGSBillingProduct) null);
        } else {
            this.startPurchase(new MRGSBillingEntities.MRGSBankPurchaseRequest(sku, payload));
        }

    }

    @Override
    public final void buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest request) {
        if (request == null) {
            this.deliverResult(MRGSBillingError.create(3, "MRGSBankPurchaseRequest can not be null"), (MRGSBillingProduct) null);
        } else {
            this.startPurchase(request);
        }
    }

    /**
     * Runs the checks in order and stops at the first failure, answering through deliverResult:
     * the sku must be among the loaded products, a current activity must exist, a user must be
     * logged in, and the payload must fit in 255 bytes. Only then is the payload stored and the
     * launch handed to PurchaseLaunchCallback, which runs once the device id is known.
     */
    public final void startPurchase(MRGSBillingEntities.MRGSBankPurchaseRequest request) {
        MRGSLog.function();
        ((BillingUsage) ServiceLocator.get(BillingUsage.class)).purchaseRequested = true;
        // The request is remembered before any check, so a later error from the store can still
        // name its product.
        this.pendingRequest = Optional.of(request);
        SkuProduct product = (SkuProduct) this.getProductInfo(request.getProductId());
        if (product == null) {
            // An unknown sku gets a bare Product with that id, so the result still names it.
            this.deliverResult(MRGSBillingError.create(3, "Invalid SKU: " + request.getProductId()), new Product(request.getProductId()));
        } else {
            Activity activity = MRGService.getInstance().getCurrentActivity();
            if (activity == null) {
                this.deliverResult(MRGSBillingError.create(1, "[MRGS] BuyItem: activity is null"), product);
            } else {
                Optional<String> userIdOpt = MRGSUsers.getInstance().getCurrentUserIdOptional();
                if (!userIdOpt.isPresent()) {
                    this.deliverResult(MRGSBillingError.userNotLoggedIn(), product);
                } else {
                    String payload = (String) request.getDeveloperPayload().orElse(null);
                    // getBytes uses UTF-8, the Android default. Example: 300 ASCII characters are
                    // 300 bytes and are refused, while 85 three-byte characters are exactly 255
                    // bytes and pass.
                    if (payload != null && payload.getBytes().length > 255) {
                        this.deliverResult(MRGSBillingError.create(1, "[MRGS] BuyItem: developerPayload length exceeded (MAX 255)"), product);
                    } else {
                        // The payload is stored before the launch, so later results for this sku
                        // can carry it.
                        this.purchasePayloads.put(request.getProductId(), payload);
                        BillingLogger.log("MRGSBilling", "purchase started");
                        MRGSDevice.getInstance().getOpenUDID(new PurchaseLaunchCallback(this, product, userIdOpt, payload, activity));
                    }

                }
            }
        }
    }

    /**
     * Builds an error result and posts it through Dispatcher as a DispatchTask; the error text is
     * logged and kept as the logger's last error. The payload comes from the payload store for the
     * product's sku, or is empty if the store has none.
     */
    public final void deliverResult(MRGSBillingError error, MRGSBillingProduct product) {
        MRGSLog.function(true);
        BillingLogger.logProduct("Answer from server " + error.getErrorText(), product);
        BillingLogger.getInstance().setLastError(error.getErrorText());
        String productId = product != null ? product.getSku() : "";
        String sku = product != null ? product.getSku() : null;
        Optional payload = this.purchasePayloads.get(sku);
        PurchaseResult result = new PurchaseResult(productId, product, error, (String) payload.orElse(""));
        Dispatcher.post(new DispatchTask(3, this, result));
    }

    /**
     * The checkout's outcome: code 1 is a cancelled purchase, another code other than 0 a failed
     * one; each purchase is complete (state 1), pending (2) or not paid (0, a failed purchase).
     */
    @Override
    public final void onPurchasesUpdated(MyGamesResult response, List<Purchase> purchases) {
        MRGSLog.function();
        // With a non-zero code the purchase list is not used; the product comes from the pending
        // request, or is null if none was made.
        if (response.responseCode != 0) {
            MRGSBillingProduct product = pendingRequest.isPresent() ? getProductInfo(pendingRequest.get().getProductId()) : null;
            // Example: code 7 becomes an error result with code 7, while code 1 skips
            // deliverResult and goes to onReceiveCancelledPurchase with the stored payload.
            if (response.responseCode != 1) {
                deliverResult(MRGSBillingError.create(response.responseCode, "Purchase failed, response code: " + response.responseCode), product);
                return;
            }
            String sku = product != null ? product.getSku() : "";
            PurchaseResult cancelled = new PurchaseResult(sku, product, MRGSBillingError.create(1, "User canceled"),
                    (String) purchasePayloads.get(sku).orElse(""));
            Dispatcher.post(() -> {
                if (delegate != null) {
                    delegate.onReceiveCancelledPurchase(cancelled);
                }
            });
            return;
        }
        for (Purchase purchase : purchases) {
            // A purchase whose JSON lacks purchaseState counts as complete, because the default is
            // 1.
            int purchaseState = purchase.json.optInt("purchaseState", 1);
            if (purchaseState == 0) {
                deliverResult(MRGSBillingError.create(0, "proceedPurchase UNSPECIFIED_STATE"), getProductInfo(purchase.getProductId()));
                continue;
            }
            Transaction transaction = new Transaction();
            // optString gives an empty string when orderId is absent.
            transaction.transactionId = purchase.json.optString("orderId");
            transaction.rawPurchaseResult = purchase.json.toString();
            String payload = (String) purchasePayloads.get(purchase.getProductId()).orElse("");
            if (purchaseState == 2) {
                MRGSBillingProduct productInfo = getProductInfo(purchase.getProductId());
                // A pending purchase falls back to a bare Product when its sku was not loaded; a
                // complete purchase does not.
                PurchaseResult pending = new PurchaseResult(purchase.getProductId(),
                        productInfo != null ? productInfo : new Product(purchase.getProductId()), transaction, payload);
                Dispatcher.post(() -> {
                    if (delegate != null) {
                        delegate.onReceivePendingPurchase(pending);
                    }
                });
            } else if (purchaseState == 1) {
                SkuProduct productInfo = (SkuProduct) getProductInfo(purchase.getProductId());
                // A complete purchase needs a loaded product; without one, the error result
                // carries no product and the loop moves to the next purchase.
                if (productInfo == null) {
                    deliverResult(MRGSBillingError.create(3, "[MRGS] purchaseComplete. Purchase item is null"), null);
                    continue;
                }
                // The transaction id and raw JSON are written onto the cached product itself, so
                // later getProductInfo calls for this sku return them too.
                productInfo.transactionId = transaction.transactionId;
                productInfo.rawPurchaseResult = transaction.rawPurchaseResult;
                PurchaseResult result = new PurchaseResult(productInfo.sku, productInfo, transaction, payload);
                Dispatcher.post(() -> {
                    if (delegate != null) {
                        delegate.onReceiveSuccessfulPurchase(result);
                    }
                });
            }
        }
    }

    @Override
    public final List<MRGSBillingProduct> getLoadedProducts() {
        MRGSLog.function();
        // Returns a new list, so callers can change it without touching the cache.
        return new ArrayList(this.products.values());
    }

    @Override
    public final MRGSBillingProduct getProductInfo(String sku) {
        MRGSBillingProduct product = null;
        // ConcurrentHashMap.get throws on a null key, so a null sku returns null instead.
        if (sku != null) {
            product = (MRGSBillingProduct) this.products.get(sku);
        }

        return product;
    }

    /**
     * This method and the next three overrides only log; nothing reaches the store or the
     * delegate.
     */
    @Override
    public final void redeemPromoCode(String code) {
        MRGSLog.d("MRGSMyGamesBilling#redeemPromoCode is not supported.");
    }

    @Override
    public final void autoRestoreTransactions(boolean enabled) {
        MRGSLog.d("MRGSMyGamesBilling#autoRestoreTransactions is not supported.");
    }

    @Override
    public final void restoreTransaction() {
        MRGSLog.d("MRGSMyGamesBilling#restoreTransaction is not supported.");
    }

    @Override
    public final void openSubscriptionManager(Activity activity) {
        MRGSLog.d("Not supported yet for my-games billing");
    }

    @Override
    public final String getBillingName() {
        return "my-games";
    }

    @Override
    public final void setDelegate(MRGSBillingDelegate delegate) {
        MRGSLog.function();
        this.delegate = delegate;
    }

    /**
     * Collects sku details for one products request. The constructor maps each requested sku to
     * its paired string and queues all skus as one batch. onSkuDetailsResult turns each returned
     * detail into a SkuProduct, stores the store's title on the billing object, and hands the
     * collected list to the listener. A non-zero response code skips the listener and posts a
     * products error to the delegate instead.
     */
    public final class SkuDetailsLoader implements SkuDetailsListener {
        public final MyGamesBillingClient client;
        public ResultCallback<List<SkuProduct>> listener;
        public final ArrayList<SkuProduct> results;
        /**
         * Second item of each requested pair, keyed by sku. The map keeps one entry per sku, so a
         * duplicate sku keeps its last value, while the batch keeps both copies.
         */
        public final TreeMap<String, String> titles = new TreeMap<>();
        public final LinkedList<List<String>> pendingBatches = new LinkedList<>();

        public SkuDetailsLoader(MyGamesBillingClient client, MRGSBillingEntities.MRGSBankProductsRequest request) {
            this.client = client;
            this.results = new ArrayList<>(request.getItems().size());
            ArrayList<String> batch = new ArrayList<>();
            Iterator iterator = request.getItems().iterator();

            while (iterator.hasNext()) {
                Pair skuItem = (Pair) iterator.next();
                this.titles.put((String) skuItem.first, (String) skuItem.second);
                batch.add((String) skuItem.first);
            }

            if (batch.size() > 0) {
                this.pendingBatches.add(batch);
            }

        }

        @Override
        public void onSkuDetailsResult(MyGamesResult response, String title, List<MyGamesSkuDetails> skuDetailsList) {
            if (response.responseCode == 0) {
                ArrayList<SkuProduct> products = this.results;
                if (skuDetailsList != null) {
                    Iterator<MyGamesSkuDetails> iterator = skuDetailsList.iterator();

                    while (iterator.hasNext()) {
                        MyGamesSkuDetails skuDetails = iterator.next();
                        SkuProduct product = new SkuProduct(skuDetails);
                        // Each product's type is the string paired with its sku in the request, or
                        // null when the returned productId was not requested.
                        product.type = (String) this.titles.get(skuDetails.json.optString("productId"));
                        products.add(product);
                    }
                }

                MRGSLog.d("Loading skuDetails OK. Result: title - " + title + " products - " + skuDetailsList);
                MyGamesBilling.this.title = title;
                this.listener.onResult(products);
            } else {
                String errorMsg = "Error loading skuDetails. Response code: " + response.responseCode;
                MRGSLog.error(errorMsg);
                // Error code 1 is used whatever code the store returned.
                MRGSBillingError error = new MRGSBillingError("my.games", 1, errorMsg);
                ProductsResponse productsResponse = new ProductsResponse(error);
                Dispatcher.post(() -> {
                    if (delegate != null) {
                        delegate.onReceiveProductsError(productsResponse);
                    }
                });
            }

        }
    }
}
