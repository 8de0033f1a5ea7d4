/*
 * Runs MRGS billing on the Huawei IAP client, turning public buy, product, restore and
 * availability calls into client requests and turning results back into delegate callbacks posted
 * through Dispatcher. Most public requests queue a Runnable in taskQueue and then call
 * connectToService, which starts one isEnvReady check guarded by the connecting flag. A purchase
 * result enters at handlePurchaseResult; proceedPurchase parses the purchase data and routes it by
 * state to completePurchase, handleOtherPurchaseState or an error. Shared state keyed by sku links
 * these steps: the products map, stored developer payloads, pendingSkus, the last pendingRequest,
 * and a per-user transaction store. The two nested fetchers issue Huawei queries one at a time,
 * starting each next query from the previous callback.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.entity.StartIapActivityReq;

import com.my.tracker.obfuscated.p1_2;

import actions.BillingAvailableTask;
import app.PriceTypes;
import callbacks.NotifyTask;
import billingutils.BillingLogger;
import android.util.Pair;
import common.Dispatcher;
import stats.InitTask;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.utils.MRGSJson;
import tracking.BillingUsage;
import jobs.PurchaseTask;
import optional.Optional;
import products.ProductItem;
import runners.ConsumeTask;
import services.ServiceLocator;
import workers.BillingProductsTask;
import payload.PayloadStore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class HuaweiBilling extends MRGSBilling implements Callback, BillingLifecycle, BillingCallback {

    /**
     * Fixed to 0 by the static initializer; the product fetcher reads it in its unknown-type
     * branch.
     */
    public static final int defaultProductType;
    /**
     * Set by connectToService before it calls isEnvReady, so while it is true later calls only log
     * and issue no new check.
     */
    public boolean connecting;
    public boolean autoRestore;
    /**
     * Set by restoreTransaction and cleared by consumeRestoreQueue or clearRestoreRunning;
     * volatile makes a write from one thread visible to reads on others.
     */
    public volatile boolean restoreRunning;
    public Optional<MRGSBillingDelegate> delegate = Optional.empty();
    /**
     * Raw map from sku to ProductItem; findProductInfo casts the values back to ProductItem.
     */
    public final ConcurrentHashMap products = new ConcurrentHashMap<>();
    /**
     * Consumed one element per consumeRestoreQueue call; emptying it ends a running restore.
     */
    public final ConcurrentLinkedQueue<PurchaseResultInfo> pendingPurchases = new ConcurrentLinkedQueue<>();
    /**
     * Holds transaction id and user id pairs; completePurchase checks it to decide between the
     * repeat-purchase path and validation.
     */
    public final TransactionStore purchaseStore = new TransactionStore();
    public final ConcurrentLinkedQueue<Runnable> taskQueue = new ConcurrentLinkedQueue<>();
    /**
     * The latest request given to startPurchase; failure and cancel paths read its product id and
     * payload when the callback carries no sku. Nothing in this class clears it.
     */
    public Optional<MRGSBillingEntities.MRGSBankPurchaseRequest> pendingRequest = Optional.empty();
    /**
     * onSuccess and onFailure remove the reported sku, or clear the whole list when the sku is
     * unknown; validatePurchase checks membership.
     */
    public final List<String> pendingSkus = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * Developer payload per sku, stored by startPurchase and read with an empty-string default
     * when results are built.
     */
    public final PayloadStore payloads = new PayloadStore();
    public final IapClient iapClient;

    static {
        defaultProductType = 0;
    }

    /**
     * Builds the client from the application context and enables pending purchases before any
     * request is made.
     */
    public HuaweiBilling() {
        MRGSLog.d("m0".concat(" init"));
        iapClient = Iap.getIapClient(MRGService.getAppContext());
        iapClient.enablePendingPurchase();
    }

    /**
     * The static forwarders below give code outside an instance access to its private query
     * methods and its restore state.
     */
    public static void queryOwnedPurchasesFor(HuaweiBilling billing, ProductItem item) {
        billing.queryOwnedPurchases(item);
    }

    public static void queryOwnedPurchasesByTypeFor(HuaweiBilling billing, ProductItem item) {
        billing.queryOwnedPurchasesByType(item);
    }

    public static ConcurrentLinkedQueue getPendingPurchases(HuaweiBilling billing) {
        return billing.pendingPurchases;
    }

    public static void clearRestoreRunning(HuaweiBilling billing) {
        billing.restoreRunning = false;
    }

    /**
     * Posts the same restore-done task as consumeRestoreQueue, but leaves restoreRunning
     * unchanged.
     */
    public static void postRestoreDone(HuaweiBilling billing) {
        Dispatcher.post(new RestoreCallbackTask(billing, 0));
    }

    public static void processPurchase(HuaweiBilling billing, PurchaseResultInfo info) {
        billing.proceedPurchase(info);
    }

    /**
     * Queries owned purchases for the single price type mapped from the item's type; the body
     * matches queryOwnedPurchasesByType.
     */
    private void queryOwnedPurchases(ProductItem item) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(PriceTypes.fromProductType(item.type));
        iapClient.obtainOwnedPurchases(req).addOnSuccessListener(new NoopSuccessListener()).addOnFailureListener(new NoopFailureListener());
    }

    /**
     * Runs deferred from taskQueue with the product, request and activity captured by
     * startPurchase. The developer payload is set only when the request has one; the success
     * listener receives the activity the purchase started from.
     */
    private void launchPurchaseIntent(ProductItem item, MRGSBillingEntities.MRGSBankPurchaseRequest request, Activity activity) {
        MRGSLog.vp("m0".concat(" call createPurchaseIntent"));
        BillingLogger.log("MRGSBilling", "purchase started");
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(item.sku);
        req.setPriceType(PriceTypes.fromProductType(item.type));
        if (request.hasDeveloperPayload()) {
            req.setDeveloperPayload((String) request.getDeveloperPayload().get());
        }
        iapClient.createPurchaseIntent(req).addOnSuccessListener(new ActivitySuccessListener(activity)).addOnFailureListener(new NoopFailureListener());
    }

    private void queryOwnedPurchasesByType(ProductItem item) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(PriceTypes.fromProductType(item.type));
        iapClient.obtainOwnedPurchases(req).addOnSuccessListener(new NoopSuccessListener()).addOnFailureListener(new NoopFailureListener());
    }

    /**
     * When the callback has no sku, the sku of the pending request is used instead. Example: sku
     * null and pendingRequest for a loaded "gems_100" removes only "gems_100" from pendingSkus and
     * reports the error with that item. An unknown or null sku clears all of pendingSkus and
     * reports with a null product.
     */
    @Override
    public final void onFailure(int code, String message, String sku, MRGSMap map) {
        MRGSBillingProduct product = null;
        if (sku == null) {
            if (pendingRequest.isPresent()) {
                sku = pendingRequest.get().getProductId();
            } else {
                sku = null;
            }
        }
        Optional<ProductItem> item = findProductInfo(sku);
        boolean found = item.isPresent();
        List<String> pendingSkus = this.pendingSkus;
        if (found) {
            pendingSkus.remove(sku);
        } else {
            pendingSkus.clear();
        }
        notifyPurchaseError(MRGSBillingError.create(code, message), item.isPresent() ? item.get() : product);
    }

    @Override
    public final void autoRestoreTransactions(boolean enabled) {
        MRGSLog.d(new StringBuilder("m0 autoRestoreTransactions is ")
                .append(enabled ? "enabled" : "disabled").toString());
        this.autoRestore = enabled;
    }

    /**
     * An unknown sku reports error code 3 with a bare Product and clears pendingSkus. For a known
     * sku, "cons" products go to a ConsumeTask. Other products first record their transaction id
     * under the current user id ("" when nobody is logged in) and then post a NotifyTask, so a
     * later completePurchase for the same order and user takes the repeat path.
     */
    @Override
    public final void onSuccess(MRGSMap map, String answer, String sku) {
        MRGSLog.function(true);
        MRGSLog.d("m0 requestSuccess answer: " + answer);
        Optional<ProductItem> item = findProductInfo(sku);
        boolean found = item.isPresent();
        List<String> pendingSkus = this.pendingSkus;
        if (!found) {
            MRGSBillingError error = MRGSBillingError.create(3, "Unknown sku: " + sku);
            pendingSkus.clear();
            notifyPurchaseError(error, new Product(sku));
            return;
        }
        pendingSkus.remove(sku);
        ProductItem product = item.get();
        MRGSLog.function(true);
        if (product.type.equals("cons")) {
            MRGSLog.function();
            Dispatcher.post(new ConsumeTask(2, this, product));
        } else {
            String transactionId = product.transactionId;
            String userId = (String) MRGSUsers.getInstance().getCurrentUserIdOptional().orElse("");
            purchaseStore.addTransaction(transactionId, userId);
            MRGSLog.function();
            Dispatcher.post(new NotifyTask(1, this, product));
        }
    }

    /**
     * Forwards with an empty payload, which passes the 255-byte limit and is stored in payloads
     * like any other.
     */
    @Override
    public final void buyItem(String sku) {
        MRGSLog.function();
        buyItem(sku, "");
    }

    @Override
    public final void invoke() {
        connectToService();
    }

    @Override
    public final String getBillingName() {
        return "huawei";
    }

    /**
     * Returns a fresh list of the current values, so products loaded later do not appear in a list
     * already returned.
     */
    @Override
    public final List<MRGSBillingProduct> getLoadedProducts() {
        MRGSLog.function();
        return new ArrayList<>(products.values());
    }

    @Override
    public final MRGSBillingProduct getProductInfo(String sku) {
        // Returns null when the sku is null or not loaded.
        return (MRGSBillingProduct) findProductInfo(sku).orElse(null);
    }

    /**
     * Always answers false after logging; the callback overload below is the one that queues a
     * real check.
     */
    @Override
    public final boolean isBillingAvailable(Context context) {
        MRGSLog.function();
        MRGSLog.d("isBillingAvailable: false");
        return false;
    }

    /**
     * Checks run in order, and each failure reports through notifyPurchaseError and returns: the
     * sku must be loaded, an activity must be current, a user must be logged in, and the payload
     * must fit in 255 bytes. Only when all pass are the payload stored, the purchase intent queued
     * and the connection started. The activity is captured now, not when the queued task runs.
     */
    public final void startPurchase(MRGSBillingEntities.MRGSBankPurchaseRequest request) {
        MRGSLog.function();
        ((BillingUsage) ServiceLocator.get(BillingUsage.class)).purchaseRequested = true;
        // Set before validation, so even a rejected request becomes the fallback sku and payload
        // for later failure and cancel callbacks.
        pendingRequest = Optional.of(request);
        Activity currentActivity = MRGService.getInstance().getCurrentActivity();
        Optional<ProductItem> item = findProductInfo(request.getProductId());
        if (!item.isPresent()) {
            notifyPurchaseError(MRGSBillingError.create(3, "Invalid SKU: " + request.getProductId()), new Product(request.getProductId()));
            return;
        }
        ProductItem product = item.get();
        if (currentActivity == null) {
            notifyPurchaseError(MRGSBillingError.create(1, "[MRGS] BuyItem: activity is null"), product);
            return;
        }
        if (!MRGSUsers.getInstance().getCurrentUserIdOptional().isPresent()) {
            notifyPurchaseError(MRGSBillingError.userNotLoggedIn(), product);
            return;
        }
        String payload = (String) request.getDeveloperPayload().orElse(null);
        // Counts bytes in the default charset, not characters. On Android that is UTF-8, so 128
        // Cyrillic characters make 256 bytes and are rejected, while 200 ASCII characters pass.
        if (payload != null && payload.getBytes().length > 255) {
            notifyPurchaseError(MRGSBillingError.create(1, "[MRGS] BuyItem: developerPayload length exceeded (MAX 255)"), product);
            return;
        }
        payloads.put(request.getProductId(), payload);
        Runnable runnable = () -> launchPurchaseIntent(product, request, currentActivity);
        MRGSLog.d("isBillingAvailable: false");
        taskQueue.add(runnable);
        connectToService();
    }

    /**
     * Only acts while a restore runs, removing one pending purchase per call. Example: with two
     * queued, the first call leaves one, and the second empties the queue, clears the flag and
     * posts the restore-done task. If the queue is already empty, the first call ends the restore
     * at once.
     */
    public final void consumeRestoreQueue() {
        if (restoreRunning) {
            pendingPurchases.poll();
            if (pendingPurchases.isEmpty()) {
                restoreRunning = false;
                Dispatcher.post(new RestoreCallbackTask(this, 0));
            }
        }
    }

    /**
     * Only the first call while connecting is false issues the environment check; later calls just
     * log the flag.
     */
    public final void connectToService() {
        MRGSLog.d(new StringBuilder("m0 connectToService: connected=false connecting=").append(connecting)
                .toString());
        if (!connecting) {
            connecting = true;
            iapClient.isEnvReady(true).addOnSuccessListener(new NoopSuccessListener()).addOnFailureListener(new NoopFailureListener());
        }
    }

    /**
     * Returns empty for a null sku or one not in the map. ConcurrentHashMap holds no null values,
     * so ofNullable is empty only if the key vanished between containsKey and get.
     */
    public final Optional<ProductItem> findProductInfo(String sku) {
        MRGSLog.function();
        if (sku != null) {
            ConcurrentHashMap products = this.products;
            if (products.containsKey(sku)) {
                ProductItem item = (ProductItem) products.get(sku);
                MRGSLog.d("getProductInfoInternal item is: " + item);
                return Optional.ofNullable(item);
            }
        }
        MRGSLog.d("getProductInfoInternal item is: null");
        return (Optional<ProductItem>) Optional.EMPTY;
    }

    /**
     * Each lifecycle start tries to connect again, which does nothing while connecting is still
     * true.
     */
    @Override
    public final void onStart() {
        MRGSLog.function();
        connectToService();
    }

    @Override
    public final void onStop() {
        MRGSLog.function();
    }

    @Override
    public final void openSubscriptionManager(Activity activity) {
        StartIapActivityReq req = new StartIapActivityReq();
        req.setType(2);
        Iap.getIapClient(activity).startIapActivity(req).addOnSuccessListener(new ActivitySuccessListener(activity))
                .addOnFailureListener(new NoopFailureListener());
    }

    /**
     * Code 0 with non-null info hands the result to a background DispatchTask. Code 60000 is
     * reported as a cancellation through BillingCallbackTask type 1, which reaches the delegate's
     * onReceiveCancelledPurchase. Any other code, or code 0 with null info, becomes an error in
     * the "com.huawei" domain with the client's message, or "unknown" when info is null.
     */
    public final void handlePurchaseResult(int code, PurchaseResultInfo info) {
        MRGSLog.function();
        if (code == 0 && info != null) {
            BillingLogger.log("MRGSBilling", "purchase succeeded");
            MRGSLog.function();
            Dispatcher.postBackground(new DispatchTask(this, info, 0));
        } else {
            Product cancelledProduct = null;
            MRGSBillingProduct product = null;
            String sku = "";
            // 60000: the user cancelled the purchase
            if (code == 60000) {
                BillingLogger.log("MRGSBilling", "purchase cancelled");
                MRGSLog.function();
                if (pendingRequest.isPresent()) {
                    cancelledProduct = new Product(pendingRequest.get().getProductId());
                    product = cancelledProduct;
                }
                // Without a pending request the product stays null and the reported sku is "".
                String productSku = product != null ? cancelledProduct.sku : "";
                MRGSBillingError error = MRGSBillingError.create(0, "User canceled purchase");
                Optional developerPayload;
                if (pendingRequest.isPresent()) {
                    developerPayload = pendingRequest.get().getDeveloperPayload();
                } else {
                    developerPayload = Optional.of("");
                }
                // Turns a null or empty payload Optional into "", so get() below cannot fail.
                Optional payload = developerPayload == null || !developerPayload.isPresent() ? Optional.of("") : developerPayload;
                PurchaseResult result = new PurchaseResult(productSku, product, error, (String) payload.get());
                Dispatcher.post(new BillingCallbackTask(this, result, 1));
            } else {
                BillingLogger.log("MRGSBilling", "purchase failed");
                String message = "" + (info != null ? info.getErrMsg() : "unknown");
                MRGSLog.function();
                MRGSLog.error("proceedPurchasesError: " + message);
                // Without a pending request the lookup yields nothing, and the error carries the
                // product variable, which is null in this branch.
                Optional<ProductItem> item = findProductInfo(pendingRequest.isPresent() ? pendingRequest.get().getProductId() : sku);
                notifyPurchaseError(new MRGSBillingError("com.huawei", code, message), item.isPresent() ? item.get() : product);
            }
        }
    }

    @Override
    public final void redeemPromoCode(String code) {
    }

    /**
     * An empty request fails at once through BillingProductsTask type 2 without connecting;
     * otherwise the fetch task is queued before the connection attempt.
     */
    @Override
    public final void requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest request) {
        MRGSLog.function();
        ((BillingUsage) ServiceLocator.get(BillingUsage.class)).productsRequested = true;
        if (request.isEmpty()) {
            MRGSBillingError error = MRGSBillingError.create(3, "productsRequest with empty products");
            ProductsResponse response = new ProductsResponse(error);
            Dispatcher.post(new BillingProductsTask(2, this, response));
            return;
        }
        p1_2 task = new p1_2(2, this, request);
        MRGSLog.d("isBillingAvailable: false");
        taskQueue.add(task);
        connectToService();
    }

    /**
     * Does nothing until products have been loaded, and allows only one restore at a time. The
     * flag is raised before the InitTask is queued, so a second call made before it runs is
     * rejected.
     */
    @Override
    public final void restoreTransaction() {
        MRGSLog.function();
        ((BillingUsage) ServiceLocator.get(BillingUsage.class)).restoreRequested = true;
        if (products.isEmpty()) {
            MRGSLog.d("restoreTransaction called but products list is empty");
            return;
        }
        if (restoreRunning) {
            MRGSLog.d("restoreTransaction is already running");
            return;
        }
        restoreRunning = true;
        InitTask task = new InitTask(this, 1);
        MRGSLog.d("isBillingAvailable: false");
        taskQueue.add(task);
        connectToService();
    }

    /**
     * A purchase payload that cannot be parsed reports error 3 with the exception text, using the
     * pending request's sku. A parsed state of 0 completes the purchase; Integer.MIN_VALUE or 3
     * goes to handleOtherPurchaseState; any other state reports an error with the product from the
     * data.
     */
    public final void proceedPurchase(PurchaseResultInfo info) {
        MRGSLog.function();
        InAppPurchaseData data;
        try {
            data = new InAppPurchaseData(info.getInAppPurchaseData());
        } catch (Exception e) {
            MRGSLog.d("m0 proceedPurchase failed: " + e);
            String sku = pendingRequest.isPresent() ? pendingRequest.get().getProductId() : "";
            notifyPurchaseError(MRGSBillingError.create(3, "" + e), getProductInfo(sku));
            return;
        }
        int purchaseState = data.getPurchaseState();
        if (purchaseState != Integer.MIN_VALUE) {
            if (purchaseState == 0) {
                completePurchase(data, info);
                return;
            }
            if (purchaseState != 3) {
                notifyPurchaseError(MRGSBillingError.create(0, "proceedPurchase state: " + data.getPurchaseState()),
                        getProductInfo(data.getProductId()));
                return;
            }
        }
        handleOtherPurchaseState(data, info);
    }

    /**
     * A null delegate becomes an empty Optional, which makes delegate callbacks skip silently.
     */
    @Override
    public final void setDelegate(MRGSBillingDelegate delegate) {
        MRGSLog.function();
        this.delegate = Optional.ofNullable(delegate);
    }

    /**
     * An unknown product id reports error 3. For a known one, the shared ProductItem gets the
     * order id and raw purchase data, and a Transaction is built with the stored payload. If
     * purchaseStore already has this order id for the current user, the result is posted as a
     * task; otherwise the purchase goes to validatePurchase.
     */
    public final void completePurchase(InAppPurchaseData data, PurchaseResultInfo info) {
        MRGSLog.function();
        String productId = data.getProductId();
        Optional<ProductItem> item = findProductInfo(productId);
        if (item.isPresent()) {
            ProductItem product = item.get();
            product.transactionId = data.getOrderID();
            product.rawPurchaseResult = info.getInAppPurchaseData();
            data.getPurchaseToken();
            String inAppPurchaseData = info.getInAppPurchaseData();
            String inAppDataSignature = info.getInAppDataSignature();
            String payload = (String) payloads.get(productId).orElse("");
            MRGSLog.vp("purchaseData = " + inAppPurchaseData);
            MRGSLog.vp("dataSignature = " + inAppDataSignature);
            MRGSLog.vp("payload = " + payload);
            Transaction transaction = new Transaction();
            transaction.setTransactionId(data.getOrderID());
            transaction.setRawPurchaseResult(inAppPurchaseData);
            transaction.setSignature(inAppDataSignature);
            Optional result = Optional.of(new PurchaseResult(product.getSku(), product, transaction, payload));
            String transactionId = transaction.getTransactionId();
            String userId = (String) MRGSUsers.getInstance().getCurrentUserIdOptional().orElse("");
            if (purchaseStore.hasTransaction(transactionId, userId)) {
                if (result.isPresent()) {
                    MRGSBillingEntities.MRGSBankPurchaseResult purchaseResult = (MRGSBillingEntities.MRGSBankPurchaseResult) result.get();
                    Dispatcher.post(new androidx.window.layout.l_2(3, this, purchaseResult));
                }
            } else {
                validatePurchase(data, info, product);
            }
        } else {
            notifyPurchaseError(MRGSBillingError.create(3,
                    "[MRGS] purchaseComplete. \u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0440\u0438 \u043f\u043e\u043a\u0443\u043f\u043a\u0435 item is null"),
                    getProductInfo(productId));
        }
    }

    /**
     * Does not need a loaded product and falls back to a bare Product. The transaction gets only
     * the order id and signature, without raw purchase data, before it is posted as PurchaseTask
     * type 1.
     */
    public final void handleOtherPurchaseState(InAppPurchaseData data, PurchaseResultInfo info) {
        Transaction transaction = new Transaction();
        transaction.setTransactionId(data.getOrderID());
        transaction.setSignature(info.getInAppDataSignature());
        String productId = data.getProductId();
        Optional<ProductItem> item = findProductInfo(productId);
        MRGSBillingProduct product = item.isPresent() ? item.get() : new Product(productId);
        String payload = (String) payloads.get(productId).orElse("");
        PurchaseResult result = new PurchaseResult(productId, product, transaction, payload);
        Dispatcher.post(new PurchaseTask(1, this, result));
    }

    /**
     * Every purchase error in this class passes through here, except cancellations. A null product
     * yields sku "" and a null key for the payload lookup, which then defaults to "". The error
     * text is also kept as BillingLogger's last error.
     */
    public final void notifyPurchaseError(MRGSBillingError error, MRGSBillingProduct product) {
        MRGSLog.function(true);
        BillingLogger.logProduct("Answer from server " + error.getErrorText(), product);
        BillingLogger.getInstance().setLastError(error.getErrorText());
        String sku = product != null ? product.getSku() : "";
        Transaction transaction = TransactionMapper.toTransaction(product);
        String payloadSku = product != null ? product.getSku() : null;
        Optional payload = payloads.get(payloadSku);
        PurchaseResult result = new PurchaseResult(sku, product, transaction, error, (String) payload.orElse(""));
        Dispatcher.post(new PurchaseFailureTask(this, result));
    }

    /**
     * Returns without doing anything when the product id is still listed in pendingSkus.
     */
    public final void validatePurchase(InAppPurchaseData data, PurchaseResultInfo info, ProductItem item) {
        if (!pendingSkus.contains(data.getProductId())) {
            MRGSJson.stringWithMap(new MRGSMap().addObject("signature", info.getInAppDataSignature())
                    .addObject("data", info.getInAppPurchaseData()));
            ((ProductInfo) null).getMicrosPrice();
            throw null;
        }
    }

    /**
     * A null sku reports error 3 with no product and never touches pendingRequest.
     */
    @Override
    public final void buyItem(String sku, String payload) {
        MRGSLog.function();
        if (sku == null) {
            notifyPurchaseError(MRGSBillingError.create(3, "Sku can not be null"), null);
            return;
        }
        startPurchase(new MRGSBillingEntities.MRGSBankPurchaseRequest(sku, payload));
    }

    /**
     * The callback is wrapped in a task and queued; the answer depends on that task, which runs
     * after the connection attempt.
     */
    @Override
    public final void isBillingAvailable(Context context, MRGSBilling.MRGSBillingAvailableCallback callback) {
        MRGSLog.d("isBillingAvailable: false");
        BillingAvailableTask task = new BillingAvailableTask(2, this, callback);
        MRGSLog.d("isBillingAvailable: false");
        taskQueue.add(task);
        connectToService();
    }

    /**
     * A null request is rejected before startPurchase, so pendingRequest keeps its previous value.
     */
    @Override
    public final void buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest request) {
        if (request == null) {
            notifyPurchaseError(MRGSBillingError.create(3, "MRGSBankPurchaseRequest can not be null"), null);
            return;
        }
        startPurchase(request);
    }

    /**
     * Queries owned purchases for price types 0, 1 and 2 in turn, starting each query from the
     * previous one's callback. Success and failure both move to the next type, so a failed type
     * adds nothing. Once the list is drained, every collected purchase-data string goes to the
     * callback. The drained queue leaves an instance good for one run only.
     */
    public static final class OwnedPurchasesFetcher implements OnSuccessListener<OwnedPurchasesResult>, OnFailureListener {
        public final LinkedList priceTypes = new LinkedList<>();
        public final ArrayList purchases = new ArrayList<>();
        public final IapClient client;
        public final OwnedPurchasesListener callback;

        public OwnedPurchasesFetcher(IapClient client, OwnedPurchasesCallback callback) {
            this.client = client;
            this.callback = callback;
            // Price types: consumable, non-consumable, subscription
            priceTypes.add(Integer.valueOf(0));
            // The order of these adds fixes the order in which the queries run and the results are
            // appended.
            priceTypes.add(Integer.valueOf(1));
            priceTypes.add(Integer.valueOf(2));
        }

        public final void requestNext() {
            // poll returns null once all three types are used up, which is what ends the chain.
            Integer priceType = (Integer) priceTypes.poll();
            if (priceType != null) {
                OwnedPurchasesReq req = new OwnedPurchasesReq();
                req.setPriceType(priceType);
                Task task = client.obtainOwnedPurchases(req);
                task.addOnSuccessListener(this);
                task.addOnFailureListener(this);
            } else {
                OwnedPurchasesListener listener = callback;
                ArrayList purchases = this.purchases;
                ((OwnedPurchasesCallback) listener).onPurchasesLoaded(purchases);
            }
        }

        @Override
        public final void onSuccess(OwnedPurchasesResult result) {
            if (result != null && result.getInAppPurchaseDataList() != null) {
                purchases.addAll(result.getInAppPurchaseDataList());
            }
            requestNext();
        }

        @Override
        public final void onFailure(Exception e) {
            requestNext();
        }

        public interface OwnedPurchasesListener {}
    }

    /**
     * Groups the requested skus by type, splits each group into batches, and queries one batch at
     * a time, starting the next from each callback. Batches go out as consumables first, then
     * non-consumables, then subscriptions. Failed batches are skipped. After the last batch, all
     * collected items go to the callback.
     */
    public static final class ProductInfoFetcher implements OnSuccessListener<ProductInfoResult>, OnFailureListener {
        public final TreeMap<String, String> skuTypes = new TreeMap<>();
        public final LinkedList batches = new LinkedList<>();
        public final IapClient client;
        public final ProductInfoListener callback;
        public final ArrayList<ProductItem> items;

        public ProductInfoFetcher(MRGSBillingEntities.MRGSBankProductsRequest request, IapClient client, ProductInfoCallback callback) {
            this.client = client;
            this.callback = callback;
            items = new ArrayList<>(request.getItems().size());
            ArrayList consumables = new ArrayList<>();
            ArrayList nonConsumables = new ArrayList<>();
            ArrayList subscriptions = new ArrayList<>();
            // A sku listed twice goes into every matching list, but skuTypes keeps only the type
            // given last. Skus with an unknown type are logged and never requested.
            for (Pair<String, String> item : request.getItems()) {
                String sku = (String) item.first;
                String type = (String) item.second;
                this.skuTypes.put(sku, type);
                switch (type) {
                    case "cons":
                        consumables.add(sku);
                        break;
                    case "subs":
                        subscriptions.add(sku);
                        break;
                    case "noncons":
                        nonConsumables.add(sku);
                        break;
                    default:
                        int typeDefault = HuaweiBilling.defaultProductType;
                        MRGSLog.vp("m0 unknown product type: " + sku);
                        break;
                }
            }
            if (!consumables.isEmpty()) {
                addBatches(0, consumables);
            }
            if (!nonConsumables.isEmpty()) {
                addBatches(1, nonConsumables);
            }
            if (!subscriptions.isEmpty()) {
                addBatches(2, subscriptions);
            }
        }

        // Splits the SKUs into requests of at most 350 products
        public final void addBatches(int priceType, ArrayList list) {
            // Example: 800 consumable skus give batches [0,350), [350,700) and [700,800). Each
            // batch is a subList view of the local list built in the constructor.
            int end;
            for (int start = 0; start < list.size(); start = end) {
                LinkedList batches = this.batches;
                end = start + 350;
                batches.add(new Pair(Integer.valueOf(priceType), list.subList(start, Math.min(end, list.size()))));
            }
        }

        /**
         * Each call takes one batch, so the chain ends when poll returns null and the items are
         * handed over.
         */
        public final void requestNext() {
            Pair batch = (Pair) batches.poll();
            if (batch != null) {
                ProductInfoReq req = new ProductInfoReq();
                req.setPriceType((Integer) batch.first);
                req.setProductIds((List) batch.second);
                Task task = client.obtainProductInfo(req);
                task.addOnSuccessListener(this);
                task.addOnFailureListener(this);
            } else {
                ProductInfoListener listener = callback;
                ArrayList<ProductItem> items = this.items;
                ((ProductInfoCallback) listener).onProductsLoaded(items);
            }
        }

        /**
         * Each product gets its type from skuTypes, which is null for a returned product id that
         * was not requested.
         */
        @Override
        public final void onSuccess(ProductInfoResult result) {
            if (result != null && result.getProductInfoList() != null) {
                for (ProductInfo info : result.getProductInfoList()) {
                    items.add(new ProductItem(info, skuTypes.get(info.getProductId())));
                }
            }
            requestNext();
        }

        @Override
        public final void onFailure(Exception e) {
            requestNext();
        }

        public interface ProductInfoListener {}
    }
}
