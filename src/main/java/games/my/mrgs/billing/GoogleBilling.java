/*
 * Connects the MRGS billing layer to Google Play Billing through one BillingClient, for which this
 * object is both the purchases listener and the connection listener. Public calls are checked
 * first, then run at once or queued by runWhenConnected until onBillingSetupFinished posts them.
 * Purchase updates arrive in onPurchasesUpdated, are handed to a background task and reach
 * processPurchase, which either delivers a recently recorded purchase straight to the delegate or
 * sends it to the server through MRGSTransferManager. The server's answer comes back through
 * onSuccess or onFailure. The shared state is the product cache, the per-SKU developer payloads,
 * the SKUs awaiting a server answer, the last purchase request and the connected, connecting and
 * restoring flags.
 */
package games.my.mrgs.billing;

import games.my.mrgs.utils.MRGSUtils;
import com.my.tracker.obfuscated.g2_2;
import com.my.tracker.obfuscated.u2_2;
import validation.PurchaseTask;
import availability.AvailabilityTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import billingutils.BillingLogger;
import payload.PayloadStore;
import tracking.PurchaseHistory;
import tracking.PurchaseHistoryEntry;
import tracking.BillingUsage;
import restore.RestoreTask;
import app.tasks.ArchiveRunnable;
import dispatch.DispatchTask;
import common.Dispatcher;
import android.util.Pair;
import optional.Optional;
import services.ServiceLocator;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.billing.MRGSBillingEntities.MRGSBankProductsRequest;
import games.my.mrgs.billing.MRGSBillingEntities.MRGSBankPurchaseRequest;
import games.my.mrgs.billing.MRGSBillingEntities.MRGSBankPurchaseResult;
import games.my.mrgs.internal.MRGSEventListener;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.TransferRequest;
import games.my.mrgs.utils.MRGSJson;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The class passes itself to BillingClient.setListener and to startConnection, so purchase updates
 * and connection events for the client arrive in the overridden listener methods below.
 */
public final class GoogleBilling extends MRGSBilling implements Callback, PurchasesUpdatedListener, BillingClientStateListener, BillingLifecycle, BillingCallback {

    public boolean autoRestore;

    /**
     * True only after a setup that finished with response code OK, and cleared again on
     * disconnect; isServiceReady also asks the client itself.
     */
    public boolean connected;

    /**
     * Stops connect from starting a second startConnection while one is in flight; cleared by both
     * the setup and the disconnect callbacks.
     */
    public boolean connecting;

    /**
     * Optional.EMPTY when no delegate is set; every delivery first checks isPresent, so with no
     * delegate the results are not delivered anywhere.
     */
    @NonNull
    public Optional<MRGSBillingDelegate> delegate;

    @NonNull
    public final PurchaseHistory purchaseHistory;

    @NonNull
    @SuppressWarnings("TypeMayBeWeakened")
    public final ConcurrentHashMap<String, SkuProductInfo> loadedProducts;

    /**
     * Work waiting for a connection; onBillingSetupFinished drains it in insertion order whether
     * or not the setup succeeded.
     */
    @NonNull
    public final ConcurrentLinkedQueue<Runnable> pendingActions;

    /**
     * finishRestore removes one entry per call and ends the restore once the queue is empty.
     */
    @NonNull
    public final ConcurrentLinkedQueue<Purchase> pendingPurchases;

    @NonNull
    public final BillingClient billingClient;

    /**
     * Volatile so a check on one thread sees the value set on another; it is set by
     * restoreTransaction and cleared by finishRestore, which keeps restores from overlapping.
     */
    public volatile boolean restoring;

    @SuppressWarnings("NotNullFieldNotInitialized")
    @NonNull
    public Optional<MRGSBankPurchaseRequest> purchaseRequest;

    @SuppressWarnings("NotNullFieldNotInitialized")
    @NonNull
    public Optional<MRGSBankPurchaseResult> purchaseResult;

    /**
     * Runs startConnection on its own single thread, so connect returns without waiting for the
     * connection.
     */
    @NonNull
    public final ExecutorService executor;

    /**
     * SKUs that have been sent to the server and not yet answered. processPurchase skips a SKU
     * listed here so it is not sent twice; the server callbacks remove one SKU, or clear the whole
     * list when the SKU is unknown.
     */
    @NonNull
    public final List<String> pendingSkus;

    /**
     * Developer payloads keyed by product id; they are read back by SKU whenever a result is
     * built.
     */
    @NonNull
    public final PayloadStore payloads;

    /**
     * Only builds the client, with pending purchases enabled and this object as its listener; the
     * connection starts later through invoke, onStart or runWhenConnected.
     */
    public GoogleBilling() {
        super();

        delegate = Optional.EMPTY;
        purchaseHistory = new PurchaseHistory();
        loadedProducts = new ConcurrentHashMap<>();
        pendingActions = new ConcurrentLinkedQueue<>();
        pendingPurchases = new ConcurrentLinkedQueue<>();
        purchaseRequest = Optional.EMPTY;
        purchaseResult = Optional.EMPTY;
        executor = Executors.newSingleThreadExecutor();
        pendingSkus = new java.util.concurrent.CopyOnWriteArrayList<>();
        payloads = new PayloadStore();

        MRGSLog.d("MRGSGoogleBilling init");

        billingClient = BillingClient.newBuilder(MRGService.getAppContext())
                .enablePendingPurchases()
                .setListener(this)
                .build();
    }

    /**
     * Only the first SKU of a purchase is used, so a purchase that holds several SKUs is reported
     * and matched by its first one.
     */
    @NonNull
    public static String getSku(@NonNull final Purchase purchase) {
        return purchase.getSkus().get(0);
    }

    @Override
    public final void autoRestoreTransactions(final boolean autoRestore) {
        MRGSLog.d("autoRestoreTransactions is " + (autoRestore ? "enabled" : "disabled"));
        this.autoRestore = autoRestore;
    }

    /**
     * Starts a subscription change when the request names an old subscription id, and otherwise
     * falls through to a plain startPurchase. Both the new and the old product must already be in
     * the cache. The payload is written onto the cached product and measured there, and the change
     * is queued as an AsyncBillingTask that gets the old and the new product and the current
     * activity.
     */
    @Override
    public final void buyItem(@NonNull final MRGSBankPurchaseRequest purchaseRequest) {
        if (purchaseRequest == null) {
            notifyError(MRGSBillingError.create(3, "MRGSBankPurchaseRequest can not be null"), null);
            return;
        }
        final String oldPurchaseData = purchaseRequest.getOldSubscriptionId();
        // An empty or missing old subscription id means there is nothing to replace, so this is an
        // ordinary purchase.
        if (!MRGSUtils.isNotEmpty(oldPurchaseData)) {
            startPurchase(purchaseRequest);
            return;
        }
        final String productId = purchaseRequest.getProductId();
        final String payload = purchaseRequest.getDeveloperPayload().orElse("");
        MRGSLog.function();

        final Optional<SkuProductInfo> item = findProduct(productId);
        final Optional<SkuProductInfo> oldItem = findProduct(oldPurchaseData);
        if (!item.isPresent() || !oldItem.isPresent()) {
            notifyError(MRGSBillingError.create(3, "Sku can not be null"), null);
            return;
        }
        final SkuProductInfo itemInfo = item.get();
        final SkuProductInfo oldItemInfo = oldItem.get();
        // The payload is stored on the shared cached product object, so later reads of that
        // product see this payload until it is replaced.
        itemInfo.deprecatedValue = payload;
        final MRGService mrgService = MRGService.getInstance();
        final Activity activity = mrgService.getCurrentActivity();
        if (activity == null) {
            notifyError(MRGSBillingError.create(1, "[MRGS] BuyItem: activity is null"), itemInfo);
            return;
        }
        // The request is recorded before the login and payload checks, so later callbacks can fall
        // back to its SKU even when this call stops with an error.
        this.purchaseRequest = Optional.of(new MRGSBankPurchaseRequest(itemInfo.sku, itemInfo.deprecatedValue));
        final MRGSUsers mrgsUsers = MRGSUsers.getInstance();
        final Optional<String> userId = mrgsUsers.getCurrentUserIdOptional();
        if (!userId.isPresent()) {
            notifyError(MRGSBillingError.userNotLoggedIn(), itemInfo);
            return;
        }
        final String r = itemInfo.deprecatedValue;
        // The limit counts bytes in the platform's default charset, not characters: 200 Cyrillic
        // letters encode to 400 UTF-8 bytes and are rejected.
        if (r != null && r.getBytes().length > 255) {
            notifyError(MRGSBillingError.create(1, "[MRGS] ChangeItem: developerPayload length exceeded (MAX 255)"), itemInfo);
            return;
        }
        runWhenConnected(new AsyncBillingTask(this, oldItemInfo, itemInfo, activity));
    }

    /**
     * The checks run in this order: mark the usage, record the request, look up the product, then
     * check the activity, the logged-in user and the payload size. Each failure reports an error
     * and returns. Only when every check passes is the payload stored and a BillingFlowTask queued
     * for the connection.
     */
    @SuppressWarnings("OverlyLongMethod")
    public final void startPurchase(@NonNull final MRGSBankPurchaseRequest purchaseRequest) {
        MRGSLog.function();

        final BillingUsage restoreState = ServiceLocator.get(BillingUsage.class);
        // The usage flag is set before any check, so it is set even when the purchase is then
        // rejected.
        restoreState.purchaseRequested = true;

        this.purchaseRequest = Optional.of(purchaseRequest);

        final MRGService mrgService = MRGService.getInstance();
        final Activity activity = mrgService.getCurrentActivity();
        final Optional<SkuProductInfo> item = findProduct(purchaseRequest.getProductId());
        if (!item.isPresent()) {
            // An uncached SKU has no cached product, so the error carries a bare Product built
            // from the requested id.
            notifyError(MRGSBillingError.create(3, "Invalid SKU: " + purchaseRequest.getProductId()),
                    new Product(purchaseRequest.getProductId()));
            return;
        }
        final SkuProductInfo itemInfo = item.get();
        if (activity == null) {
            notifyError(MRGSBillingError.create(1, "[MRGS] BuyItem: activity is null"), itemInfo);
            return;
        }
        final MRGSUsers mrgsUsers = MRGSUsers.getInstance();
        final Optional<String> userId = mrgsUsers.getCurrentUserIdOptional();
        if (!userId.isPresent()) {
            notifyError(MRGSBillingError.userNotLoggedIn(), itemInfo);
            return;
        }
        final String payload = purchaseRequest.getDeveloperPayload().orElse(null);
        if (payload != null && payload.getBytes().length > 255) {
            notifyError(MRGSBillingError.create(1, "[MRGS] BuyItem: developerPayload length exceeded (MAX 255)"), itemInfo);
            return;
        }
        // The payload is stored under the product id before the flow starts, because purchase
        // updates later look it up by the purchase's SKU.
        payloads.put(purchaseRequest.getProductId(), payload);
        runWhenConnected(new BillingFlowTask(this, itemInfo, purchaseRequest, userId, activity));
    }

    @SuppressWarnings("ErrorNotRethrown")
    @Override
    public final void buyItem(@NonNull final String sku) {
        MRGSLog.function();
        // A purchase without a payload is passed on with an empty string.
        buyItem(sku, "");
    }

    @Override
    public final void buyItem(@NonNull final String sku, final String developerPayload) {
        MRGSLog.function();
        if (sku == null) {
            notifyError(MRGSBillingError.create(3, "Sku can not be null"), null);
            return;
        }
        // Wraps the SKU and payload in a request and runs the same checks as a request-based
        // purchase.
        startPurchase(new MRGSBankPurchaseRequest(sku, developerPayload));
    }

    @NonNull
    @Override
    public final String getBillingName() {
        return "google";
    }

    @NonNull
    @Override
    public final List<MRGSBillingProduct> getLoadedProducts() {
        MRGSLog.function();
        // Returns a snapshot list, so later cache updates do not change what the caller holds.
        return new ArrayList<>(loadedProducts.values());
    }

    @Nullable
    @Override
    public final MRGSBillingProduct getProductInfo(@NonNull final String sku) {
        // Null when the SKU was never loaded or is null.
        return findProduct(sku).orElse(null);
    }

    @Override
    public final void invoke() {
        connect();
    }

    @Override
    public final void isBillingAvailable(@NonNull final Context context, @Nullable final MRGSBillingAvailableCallback callback) {
        // When the service is ready the callback gets the answer at once. Otherwise an
        // AvailabilityTask is queued and runs after the connection setup finishes, and the
        // connection is started if needed.
        if (isServiceReady()) {
            if (callback != null) {
                callback.onAvailable(isServiceReady());
            }
        } else {
            runWhenConnected(new AvailabilityTask(1, this, callback));
        }
    }

    @Override
    public final boolean isBillingAvailable(@NonNull final Context context) {
        MRGSLog.function();
        // Does not wait for a connection, so it returns false while a connection is still being
        // set up.
        return isServiceReady();
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // Both flags are reset so that connect will start a fresh connection. That happens here
        // only while the app is active; otherwise the next onStart or queued action reconnects.
        MRGSLog.d("MRGSGoogleBilling onBillingServiceDisconnected");
        connecting = false;
        connected = false;

        final MRGService mrgService = MRGService.getInstance();
        if (mrgService.isAppActive()) {
            connect();
        }
    }

    @Override
    public final void onBillingSetupFinished(@NonNull final BillingResult billingResult) {
        connecting = false;
        // Any response code other than OK leaves the client marked as not connected, so later
        // calls queue their work and try to connect again.
        connected = billingResult.getResponseCode() == BillingResponseCode.OK;
        if (!connected) {
            MRGSLog.d("MRGSGoogleBilling can not connect to billing service " + billingResult.getDebugMessage());
        } else {
            MRGSLog.d("MRGSGoogleBilling onBillingSetupFinished");
        }
        // The queue is copied and then cleared, and each copied action is posted in order, so the
        // actions queued while the connection was set up run once the setup finishes.
        final LinkedList<Runnable> collection = new LinkedList<>(pendingActions);
        pendingActions.clear();
        while (!collection.isEmpty()) {
            final Runnable runnable = collection.poll();
            Dispatcher.post(runnable);
        }
    }

    @Override
    public final void onFailure(final int errorCode, @NonNull final String errorText, @Nullable String anySKU, @NonNull final MRGSMap json) {
        if (anySKU == null) {
            if (purchaseRequest.isPresent()) {
                anySKU = purchaseRequest.get().getProductId();
            } else {
                anySKU = null;
            }
        }
        final Optional<SkuProductInfo> pi = findProduct(anySKU);
        if (pi.isPresent()) {
            pendingSkus.remove(anySKU);
        } else {
            pendingSkus.clear();
        }
        notifyError(MRGSBillingError.create(errorCode, errorText), pi.orElse(null));
    }

    @SuppressWarnings("OverlyLongMethod")
    @Override
    public final void onPurchasesUpdated(@NonNull final BillingResult billingResult, @Nullable final List<Purchase> purchases) {
        MRGSLog.function();
        if (billingResult.getResponseCode() == BillingResponseCode.OK && purchases != null) {
            BillingLogger.log("MRGSBilling", "update success");
            MRGSLog.function();

            // The background task gets its own copy of the list rather than the caller's.
            final LinkedList<Purchase> jsonList = new LinkedList<Purchase>(purchases);
            Dispatcher.postBackground(new u2_2(2, this, jsonList));
        } else if (billingResult.getResponseCode() == BillingResponseCode.USER_CANCELED) {
            BillingLogger.log("MRGSBilling", "update canceled");
            final Optional<List<Purchase>> purchaseList = Optional.ofNullable(purchases);
            MRGSLog.function();
            if (purchaseList.isPresent()) {
                for (final Purchase purchase : purchaseList.get()) {
                    final String sku = getSku(purchase);
                    final Transaction transaction = Transaction.fromPurchase(purchase);
                    final Optional<SkuProductInfo> item = findProduct(sku);
                    // A purchase whose SKU is not cached is still reported, with a bare Product
                    // that holds only the SKU.
                    final MRGSBillingProduct product = item.isPresent() ? item.get() : new Product(sku);
                    final String developerPayload = payloads.get(sku).orElse("");
                    final PurchaseResult purchaseResult = new PurchaseResult(product.getSku(), product, transaction, developerPayload);
                    Dispatcher.post(new g2_2(1, this, purchaseResult));
                }
            } else {
                Product product = null;
                if (purchaseRequest.isPresent()) {
                    product = new Product(purchaseRequest.get().getProductId());
                }
                // With no recorded request the canceled result carries an empty SKU and a null
                // product.
                final String sku = product != null ? product.sku : "";
                final MRGSBillingError error = MRGSBillingError.create(0, "User canceled purchase");
                final Optional<String> developerPayload = purchaseRequest.isPresent() ? purchaseRequest.get().getDeveloperPayload() : Optional.of("");
                // The payload falls back to an empty string when there is no request or the
                // request has no payload.
                final String d = developerPayload == null || !developerPayload.isPresent() ? "" : developerPayload.get();
                final PurchaseResult purchaseResult = new PurchaseResult(sku, product, error, d);
                Dispatcher.post(new g2_2(1, this, purchaseResult));
            }
        } else {
            BillingLogger.log("MRGSBilling", "update error");
            // When the debug message is empty the code is used instead, so response code 7 gives
            // "onPurchasesUpdated with responseCode: 7".
            String errorText = billingResult.getDebugMessage();
            if (MRGSUtils.isNotEmpty(errorText)) {
                errorText = "onPurchasesUpdated with debugMessage: " + errorText;
            } else {
                errorText = "onPurchasesUpdated with responseCode: " + billingResult.getResponseCode();
            }
            final Optional<List<Purchase>> p = Optional.ofNullable(purchases);
            final int responseCode = billingResult.getResponseCode();
            MRGSLog.function();
            MRGSLog.error("proceedPurchasesError: " + errorText);
            if (p.isPresent()) {
                for (final Purchase purchase : p.get()) {
                    final MRGSBillingError error = MRGSBillingError.create(responseCode, errorText);
                    final Optional<SkuProductInfo> item = findProduct(getSku(purchase));
                    notifyError(error, item.isPresent() ? item.get() : new Product(getSku(purchase)));
                }
            } else {
                // With no recorded request the lookup uses an empty SKU, which finds nothing, so
                // the error carries a null product.
                final Optional<SkuProductInfo> item = findProduct(purchaseRequest.isPresent() ? purchaseRequest.get().getProductId() : "");
                notifyError(MRGSBillingError.create(responseCode, errorText), item.isPresent() ? item.get() : null);
            }
        }
    }

    /**
     * Does nothing while a connection exists or is being set up. Otherwise it marks connecting and
     * starts the connection on the executor; the outcome arrives in onBillingSetupFinished or
     * onBillingServiceDisconnected.
     */
    public final void connect() {
        MRGSLog.d("MRGSGoogleBilling connectToService: connected=" + connected + " connecting=" + connecting);

        if (connected || connecting) {
            return;
        }

        connecting = true;
        Log.d("MRGSGoogleBilling", "startConnection");
        executor.execute(
                () -> billingClient.startConnection(GoogleBilling.this)
        );
    }

    public final boolean isServiceReady() {
        // Needs both the local flag and the client's own state, so it reads false between a
        // disconnect and the next successful setup.
        final boolean isReady = connected && billingClient.isReady();
        MRGSLog.d("isBillingAvailable: " + isReady);
        return isReady;
    }

    /**
     * Posts the runnable at once when the service is ready. Otherwise it queues the runnable and
     * starts connecting, and the runnable is posted when the setup finishes.
     */
    public final void runWhenConnected(@NonNull Runnable runnable) {
        if (isServiceReady()) {
            Dispatcher.post(runnable);
        } else {
            pendingActions.add(runnable);
            connect();
        }
    }

    @NonNull
    public final Optional<SkuProductInfo> findProduct(@Nullable final String sku) {
        MRGSLog.function();
        if (sku != null && loadedProducts.containsKey(sku)) {
            final SkuProductInfo item = loadedProducts.get(sku);
            MRGSLog.d("getProductInfoInternal item is: " + item);
            return Optional.ofNullable(item);
        }
        MRGSLog.d("getProductInfoInternal item is: null");
        return Optional.EMPTY;
    }

    @Override
    public final void onStart() {
        // Each lifecycle start tries to connect, which is a no-op when already connected or
        // connecting.
        connect();
    }

    @Override
    public final void onStop() {
        // Stopping only logs; the billing connection stays open.
        MRGSLog.function();
    }

    @Override
    public final void openSubscriptionManager(@NonNull final Activity activity) {
        // Opens the Play Store subscriptions page for this app's package name.
        final String url = String.format("https://play.google.com/store/account/subscriptions?package=%s", activity.getPackageName());
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * Records the error text as the last error. It then builds a failed result with the product's
     * SKU (empty without a product), a transaction made from the product and the payload stored
     * for that SKU (empty when there is none). The result is posted through the dispatcher.
     */
    public final void notifyError(@NonNull final MRGSBillingError error, @Nullable final MRGSBillingProduct product) {
        MRGSLog.function(true);
        BillingLogger.logProduct("Answer from server " + error.getErrorText(), product);
        BillingLogger.getInstance().setLastError(error.getErrorText());
        final String sku = product != null ? product.getSku() : "";
        final Transaction transaction = TransactionMapper.toTransaction(product);
        final Optional<String> developerPayload = payloads.get(product != null ? product.getSku() : null);
        final PurchaseResult purchaseResult = new PurchaseResult(sku, product, transaction, error, developerPayload.orElse(""));
        Dispatcher.post(new androidx.window.layout.l_2(2, this, purchaseResult));
    }

    @Override
    public final void onSuccess(@NonNull final MRGSMap purchaseResult, @NonNull final String answer, @Nullable String anySKU) {
        MRGSLog.function(true);
        MRGSLog.d("MRGSGoogleBilling requestSuccess answer: " + answer);

        final MRGSMap sendingParams = (MRGSMap) purchaseResult.get("SENDING_PARAMS");
        if (MRGSUtils.isEmpty(anySKU) && sendingParams != null) {
            final String googleItem = (String) sendingParams.get("GOOGLE_ITEM");
            if (!MRGSUtils.isEmpty(googleItem)) {
                // The fields are parsed into a local Product; from here on only its sku is passed
                // on, as anySKU.
                final Product info = new Product();
                info.rawPurchaseResult = googleItem;
                info.extras = MRGSJson.mapWithString(info.rawPurchaseResult);
                info.sku = (String) info.extras.valueForKey("productId");
                info.price = (String) info.extras.valueForKey("price");
                info.type = (String) info.extras.valueForKey("type");
                info.title = (String) info.extras.valueForKey("title");
                info.description = (String) info.extras.valueForKey("description");
                final String purchaseToken = (String) info.extras.valueForKey("purchaseToken");
                if (info.extras.containsKey("developerPayload")) {
                    // The stored developerPayload is itself a JSON string, and its inner
                    // developerPayload key holds the value.
                    final MRGSMap payload = MRGSJson.mapWithString((String) info.extras.valueForKey("developerPayload"));
                    if (payload != null) {
                        info.deprecatedValue = (String) payload.objectForKey("developerPayload");
                    }
                }
                anySKU = info.sku;
            }
        }
        final Optional<SkuProductInfo> pi = findProduct(anySKU);
        if (pi.isPresent()) {
            // Removing the SKU lets a later update for the same product be sent to the server
            // again.
            pendingSkus.remove(anySKU);
            final SkuProductInfo item = pi.get();
            MRGSLog.function(true);
            if (item != null) {
                // Consumable products take a different validation task.
                if (item.type.equals("cons")) {
                    MRGSLog.function();
                    Dispatcher.postBackground(new PurchaseQueryTask(this, item));
                } else {
                    MRGSLog.function();
                    Dispatcher.postBackground(new PurchaseTask(1, this, item));
                }
            }
        } else {
            pendingSkus.clear();
            notifyError(MRGSBillingError.create(3, "Unknown sku: " + anySKU), new Product(anySKU));
        }
    }

    @Override
    public final void redeemPromoCode(@Nullable final String promoCode) {
        final MRGService mrgService = MRGService.getInstance();
        final Activity activity = mrgService.getCurrentActivity();
        // The code is appended to the redeem URL as it is given; nothing opens when there is no
        // current activity.
        final Intent promoCodeRedemptionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/redeem?code="+promoCode));
        if (activity != null) {
            activity.startActivity(promoCodeRedemptionIntent);
        }
    }

    @Override
    public final void requestProductsInfo(@NonNull final MRGSBankProductsRequest request) {
        MRGSLog.function();
        final BillingUsage restoreState = ServiceLocator.get(BillingUsage.class);
        restoreState.productsRequested = true;

        if (request.isEmpty()) {
            final MRGSBillingError error = MRGSBillingError.create(3, "productsRequest with empty products");
            final ProductsResponse response = new ProductsResponse(error);
            Dispatcher.post(() -> {
                if (delegate.isPresent()) {
                    delegate.get().onReceiveProductsError(response);
                }
            });
            return;
        }
        runWhenConnected(new ProductsRequestTask(this, request));
    }

    @Override
    public final void restoreTransaction() {
        MRGSLog.function();

        final BillingUsage restoreState = ServiceLocator.get(BillingUsage.class);
        restoreState.restoreRequested = true;

        if (loadedProducts.isEmpty()) {
            MRGSLog.d("restoreTransaction called but products list is empty");
            return;
        }
        if (restoring) {
            MRGSLog.d("restoreTransaction is already running");
            return;
        }
        restoring = true;
        runWhenConnected(new RestoreTask(this, 4));
    }

    @Override
    public final void setDelegate(@Nullable final MRGSBillingDelegate delegate) {
        MRGSLog.function();
        this.delegate = Optional.ofNullable(delegate);
    }

    @SuppressWarnings("OverlyLongMethod")
    public final void processPurchase(@NonNull final Purchase purchase) {
        MRGSLog.function();
        final int purchaseState = purchase.getPurchaseState();
        switch (purchaseState) {
            case Purchase.PurchaseState.UNSPECIFIED_STATE:
                notifyError(MRGSBillingError.create(0, "proceedPurchase UNSPECIFIED_STATE"), getProductInfo(getSku(purchase)));
                break;

            case Purchase.PurchaseState.PURCHASED: {
                MRGSLog.function();
                final Optional<SkuProductInfo> item = findProduct(getSku(purchase));
                if (item.isPresent()) {
                    final SkuProductInfo skuProductInfo = item.get();
                    // The product's original SkuDetails JSON is passed to the event listener and
                    // sent to the server.
                    final String purchaseInfo = skuProductInfo.skuDetails.getOriginalJson();
                    final String purchaseData = purchase.getOriginalJson();
                    final String dataSignature = purchase.getSignature();
                    final String payload = payloads.get(getSku(purchase)).orElse("");
                    MRGSLog.vp("purchaseData = " + purchaseData);
                    MRGSLog.vp("dataSignature = " + dataSignature);
                    MRGSLog.vp("purchaseInfo = " + purchaseInfo);
                    MRGSLog.vp("payload = " + payload);
                    final MRGSEventListener direct = MRGService.getInstance();
                    if (direct != null) {
                        // Purchase data and signature go to the MRGService event listener before
                        // any validation.
                        direct.onPurchase(purchaseInfo, purchaseData, dataSignature);
                    }
                    final Transaction transaction = Transaction.fromPurchase(purchase);
                    // The cached product object takes this purchase's transaction id and raw
                    // result, which later code reads back from it.
                    skuProductInfo.transactionId = transaction.transactionId;
                    skuProductInfo.rawPurchaseResult = transaction.rawPurchaseResult;
                    final String purchaseToken = purchase.getPurchaseToken();
                    final Optional<MRGSBankPurchaseResult> purchaseResult = Optional.of(new PurchaseResult(skuProductInfo.sku, skuProductInfo, transaction, payload));

                    // The transaction id, not the SKU, is the key matched against the history
                    // entries.
                    final String purchaseSku = transaction.transactionId;
                    final String purchaseUserId = MRGSUsers.getInstance().getCurrentUserIdOptional().orElse("");

                    // A purchase counts as finished if the same user recorded it recently.
                    boolean isPurchaseFinished;
                    // Locked so the lazy load and the scan do not overlap with other users of the
                    // history.
                    synchronized (purchaseHistory) {
                        if (!MRGSUtils.isEmpty(purchaseSku) && !MRGSUtils.isEmpty(purchaseUserId)) {
                            if (purchaseHistory.entries.isEmpty()) {
                                // The history is loaded from storage only when no entries are in
                                // memory.
                                purchaseHistory.load();
                            }
                            PurchaseHistoryEntry entry = null;
                            final Iterator<?> iterator = purchaseHistory.entries.iterator();
                            while (iterator.hasNext()) {
                                final PurchaseHistoryEntry candidate = (PurchaseHistoryEntry) iterator.next();
                                if (candidate.transactionId.equals(purchaseSku) && candidate.userId.equals(purchaseUserId)) {
                                    entry = candidate;
                                    break;
                                }
                            }
                            // An entry counts only while its age is below PurchaseHistory.MAX_AGE;
                            // an older entry for the same transaction and user goes to the server
                            // again.
                            isPurchaseFinished = entry != null && System.currentTimeMillis() - entry.timestamp < PurchaseHistory.MAX_AGE;
                        } else {
                            isPurchaseFinished = false;
                        }
                    }
                    if (isPurchaseFinished) {
                        sendPurchaseResult(purchaseResult);
                    } else {
                        // Kept for delivery once the server has answered.
                        this.purchaseResult = purchaseResult;
                        final String sku = getSku(purchase);
                        // A SKU already sent and not yet answered is not sent again.
                        if (!pendingSkus.contains(sku)) {
                            final String jsonSignature = MRGSJson.stringWithMap(new MRGSMap()
                                    .addObject("signature", purchase.getSignature())
                                    .addObject("data", purchase.getOriginalJson()));
                            TransferRequest.Builder builder3 = new TransferRequest.Builder(false, false);
                            builder3.googleParams.put("GOOGLE_ITEM", skuProductInfo.skuDetails.getOriginalJson());
                            builder3.googleParams.put("GOOGLE_DATA", purchase.getOriginalJson());
                            builder3.googleParams.put("GOOGLE_SIGNATURE", purchase.getSignature());

                            final SkuDetails skuDetails = skuProductInfo.skuDetails;
                            if (skuDetails.getPriceAmountMicros() > 0 && !MRGSUtils.isEmpty(skuDetails.getPriceCurrencyCode())) {
                                // The price is given in micros, so 1990000 micros times 0.000001
                                // is 1.99 in the product's currency.
                                builder3.setPriceAmount(skuDetails.getPriceAmountMicros() * 0.000001d, skuDetails.getPriceCurrencyCode());
                            } else {
                                // Without micros or a currency, the formatted price string is sent
                                // instead.
                                final String price = skuProductInfo.price;
                                builder3.productParams.put("price", price);
                            }
                            final String description = skuProductInfo.description;
                            builder3.productParams.put("localizedDescription", description);
                            final String title = skuProductInfo.title;
                            builder3.productParams.put("localizedTitle", title);
                            builder3.setSku(skuProductInfo.sku);
                            builder3.transactionParams.put("transactionReceipt", jsonSignature);
                            final String transactionId = skuProductInfo.transactionId;
                            builder3.transactionParams.put("transactionId", transactionId);
                            builder3.transactionParams.put("developerPayload", payload);
                            final Integer quantity = purchase.getQuantity();
                            builder3.transactionParams.put("quantity", quantity);
                            builder3.transactionParams.put("billing", "google");
                            // For consumables, the userId inside the stored payload JSON is used
                            // when the payload parses as a map, with the current user as the
                            // fallback.
                            if (skuProductInfo.type.equals("cons")) {
                                Optional<String> any = payloads.get(getSku(purchase));
                                if (any.isPresent()) {
                                    final MRGSMap data = MRGSJson.mapWithString(any.get());
                                    if (data != null) {
                                        any = Optional.ofNullable((String)data.get("userId"));
                                    }
                                }
                                builder3.setUserId(any.orElse(MRGSUsers.getInstance().getCurrentUserIdOptional().orElse("")));
                            } else {
                                builder3.setUserId(MRGSUsers.getInstance().getCurrentUserIdOptional().orElse(""));
                            }
                            // An empty order id marks the transaction as a promo.
                            if (MRGSUtils.isEmpty(purchase.getOrderId())) {
                                builder3.transactionParams.put("promo", Boolean.TRUE);
                            }
                            // The offer price is sent only when all three introductory fields are
                            // set: in micros with the currency when both are known, otherwise as
                            // the raw introductory price string.
                            if (!MRGSUtils.isEmpty(skuProductInfo.introductoryPrice) && !MRGSUtils.isEmpty(skuProductInfo.introductoryPeriod) && !MRGSUtils.isEmpty(skuProductInfo.introductoryPriceCycles)) {
                                if (skuDetails.getIntroductoryPriceAmountMicros() > 0 && !MRGSUtils.isEmpty(skuDetails.getPriceCurrencyCode())) {
                                    final double offerPrice = skuDetails.getIntroductoryPriceAmountMicros() * 0.000001d;
                                    final String localeId = skuDetails.getPriceCurrencyCode();
                                    final MRGSMap offer = new MRGSMap();
                                    offer.put("price", offerPrice);
                                    offer.put("localeIdentifier", localeId);
                                    builder3.productParams.put("offerPrice", offer);
                                } else {
                                    final String offerPrice2 = skuDetails.getIntroductoryPrice();
                                    final MRGSMap offer = new MRGSMap();
                                    offer.put("price", offerPrice2);
                                    builder3.productParams.put("offerPrice", offer);
                                }
                            }
                            final String productType = skuProductInfo.type;
                            builder3.transactionParams.put("productType", productType);
                            MRGSLog.d("billing params2Send = " + builder3.toMap());
                            // The SKU is marked as pending before sending, so a duplicate update
                            // that arrives meanwhile is skipped.
                            pendingSkus.add(getSku(purchase));
                            MRGSTransferManager.send(builder3.toMap());
                        }
                    }
                } else {
                    notifyError(MRGSBillingError.create(3, "purchaseComplete failed, cause. Couldn't find product in cache."), getProductInfo(getSku(purchase)));
                }
                break;
            }

            case Purchase.PurchaseState.PENDING: {
                final Transaction transaction = Transaction.fromPurchase(purchase);
                final Optional<SkuProductInfo> product = findProduct(getSku(purchase));
                final MRGSBillingProduct info = !product.isPresent() ? new Product(getSku(purchase)) : product.get();
                final String developerPayload = payloads.get(getSku(purchase)).orElse("");
                final PurchaseResult purchaseResult = new PurchaseResult(getSku(purchase), info, transaction, developerPayload);
                Dispatcher.post(new DispatchTask(2, this, purchaseResult));
                break;
            }
            default:
                break;
        }
    }

    @SuppressWarnings("NestedMethodCall")
    public final void finishRestore() {
        if (restoring) {
            pendingPurchases.poll();
            if (pendingPurchases.isEmpty()) {
                restoring = false;
                Dispatcher.post(new ArchiveRunnable(this, 4));
            }
        }
    }

    /**
     * An empty result is ignored. The delegate is told of the success before finishRestore runs,
     * and both happen on the same dispatched runnable.
     */
    public final void sendPurchaseResult(final Optional<MRGSBankPurchaseResult> purchaseResult) {
        if (!purchaseResult.isPresent()) {
            return;
        }
        final MRGSBankPurchaseResult r = purchaseResult.get();
        Dispatcher.post(() -> {
            if (delegate.isPresent()) {
                delegate.get().onReceiveSuccessfulPurchase(r);
            }
            finishRestore();
        });
    }

    /**
     * Splits a products request into at most two queries, one for "inapp" and one for "subs", and
     * runs them one after another. Each response adds its products and starts the next query. When
     * no queries are left, the products go into the billing cache and a response listing the
     * loaded and missing SKUs is posted.
     */
    public static final class SkuDetailsLoader implements SkuDetailsResponseListener {
        public interface Listener {}

        public final BillingClient client;

        public final Listener listener;

        public final ArrayList<SkuProductInfo> products;

        /**
         * The type each SKU was requested with, which replaces the type on the loaded product.
         */
        public final TreeMap<String, String> skuTypes;

        public final LinkedList<Pair<String, List<String>>> pendingQueries;

        public SkuDetailsLoader(final MRGSBankProductsRequest request, final BillingClient client, final ProductsRequestHolder listener) {
            pendingQueries = new LinkedList<>();
            skuTypes = new TreeMap<>();

            this.client = client;
            this.listener =  listener;
            // Sized for the number of requested items.
            products = new ArrayList<>(request.getItems().size());
            final ArrayList<String> inapps = new ArrayList<>();
            final ArrayList<String> subs = new ArrayList<>();

            for (final Pair<String, String> pair : request.getItems()) {
                skuTypes.put(pair.first, pair.second);
                // Any type other than "subs", "cons" included, is queried as "inapp": ("a","cons")
                // and ("b","subs") give an inapp query for a and a subs query for b.
                if ("subs".equals(pair.second)) {
                    subs.add(pair.first);
                } else {
                    inapps.add(pair.first);
                }
            }
            if (inapps.size() > 0) {
                pendingQueries.add(new Pair<>("inapp", inapps));
            }
            if (subs.size() > 0) {
                pendingQueries.add(new Pair<>("subs", subs));
            }
        }

        @SuppressWarnings("RedundantCast")
        public final void queryNextBatch() {
            // The queue is empty once every batch has answered.
            final Pair<String, List<String>> element = pendingQueries.poll();
            if (element == null) {
                // All queries are processed.
                final ProductsRequestHolder holder = (ProductsRequestHolder) listener;
                final GoogleBilling billing = holder.billing;
                for (final SkuProductInfo info : products) {
                    MRGSLog.function();
                    MRGSLog.d("add item sku: " + info.sku + "; item: " + info);
                    // Cache entries with the same SKU are replaced; cached products that were not
                    // in this request stay.
                    billing.loadedProducts.put(info.sku, info);
                    MRGSLog.d("size: " + billing.loadedProducts.size());
                }
                final LinkedList<String> missingSkus = new LinkedList<>();
                final HashSet<String> loadedSkus = new HashSet<>();
                for (final SkuProductInfo info : products) {
                    loadedSkus.add(info.sku);
                }
                // Requesting a, b and c and getting details for a and c reports b as missing.
                for (final Pair<String, String> requested : holder.request.getItems()) {
                    if (!loadedSkus.contains(requested.first)) {
                        missingSkus.add(requested.first);
                    }
                }
                final ProductsResponse response = new ProductsResponse(new ArrayList<>(products), missingSkus);
                Dispatcher.post(new com.vk.api.sdk.b_2(2, billing, response));
                return;
            }
            final SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // Each query holds the SKUs of one type.
            params.setSkusList(element.second).setType(element.first);
            client.querySkuDetailsAsync(params.build(), this);
        }

        @Override
        public final void onSkuDetailsResponse(@NonNull final BillingResult billingResult, @Nullable final List<SkuDetails> skuDetailsList) {
            // A failed batch fails the whole request: earlier batches are not added to the cache
            // and no further batch is queried.
            if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                final String errorMessage = "Error loading skuDetails. Response code: " + billingResult.getResponseCode();
                MRGSLog.error(errorMessage);

                final MRGSBillingError error = MRGSBillingError.create(1, errorMessage);
                final ProductsRequestHolder holder = (ProductsRequestHolder) listener;
                final ProductsResponse response = new ProductsResponse(error);
                Dispatcher.post(() -> {
                    if (holder.billing.delegate.isPresent()) {
                        holder.billing.delegate.get().onReceiveProductsError(response);
                    }
                });
                return;
            }
            for (final SkuDetails d : skuDetailsList) {
                final SkuProductInfo info = new SkuProductInfo(d);
                // The type comes from the request, so a product requested as "cons" keeps "cons".
                info.type = skuTypes.get(d.getSku());
                products.add(info);
            }
            queryNextBatch();
        }
    }
}
