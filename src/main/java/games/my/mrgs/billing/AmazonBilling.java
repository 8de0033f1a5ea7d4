/*
 * Connects the game to the Amazon in-app purchasing library: it loads and caches product listings,
 * starts purchases, and pages through purchase history on restore. Each store receipt, from a
 * purchase or a restore, is kept in pendingReceipts and in shared preferences, then sent to the
 * server through MRGSTransferManager by checkReceipt. Answers for those receipts arrive as the
 * BillingCallback calls onSuccess and onFailure, which find the receipt by the transactionId under
 * the POST section and remove the stored copy. Results reach the delegate by posting through
 * Dispatcher. Products must be loaded before a purchase or restore can start.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.FulfillmentResult;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.ProductType;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.RequestId;
import com.amazon.device.iap.model.UserData;
import com.amazon.device.iap.model.UserDataResponse;

import com.my.tracker.obfuscated.p1_2;
import common.Dispatcher;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.TransferRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class AmazonBilling extends MRGSBilling implements PurchasingListener, BillingCallback {

    public static final String TAG = AmazonBilling.class.getSimpleName();

    // Used to reset cache for product
    public static final long CACHE_TTL_MILLIS = TimeUnit.MINUTES.toMillis(5);

    /**
     * Empty until setDelegate is called. Every delegate call is posted and checks for a delegate
     * when it runs, so with no delegate the result is dropped.
     */
    public optional.Optional<MRGSBillingDelegate> delegate = optional.Optional.empty();
    // Keeps the list of products data for later use
    public final ConcurrentHashMap<String, MRGSBillingProduct> productsById = new ConcurrentHashMap<>();
    // Restored purchases
    public final ConcurrentHashMap<UserData, Map<String, Receipt>> restoredPurchases = new ConcurrentHashMap<>();
    // Keep pending purchase requests
    public final ConcurrentHashMap<RequestId, MRGSBillingProduct> pendingPurchases = new ConcurrentHashMap<>();
    public final optional.Optional<MRGSBillingEntities.MRGSBankPurchaseResult> pendingResult = optional.Optional.empty();
    /**
     * Receipt ids that checkReceipt sent for checking; each is removed when the answer for it
     * arrives.
     */
    public final List<String> pendingReceipts = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final TransactionStore purchaseTracker = new TransactionStore();

    /**
     * Developer payloads keyed by product id, written when a purchase starts and read back when
     * its result is built.
     */
    public final payload.PayloadStore developerPayloads = new payload.PayloadStore();

    /**
     * Guards restoreTransaction against a second run and is cleared when the last page arrives or
     * a page fails. Volatile, so a value set on one thread is seen by the callback threads.
     */
    public volatile boolean restoreRunning;
    public boolean autoRestore;

    public AmazonBilling(@NonNull Context context) {
        // Registers this object for every store response, so results arrive only through the
        // on...Response methods below.
        PurchasingService.registerListener(context, this);
    }

    @Override
    public boolean isBillingAvailable(@NonNull Context context) {
        try {
            // Availability means only that the store library is on the classpath; neither the
            // device nor the account is checked.
            Class.forName("com.amazon.device.iap.PurchasingService");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void autoRestoreTransactions(boolean enable) {
        MRGSLog.d(TAG + " autoRestoreTransactions is " + (enable ? "enabled" : "disabled"));
        autoRestore = enable;
    }

    @Override
    public void setDelegate(@NonNull MRGSBillingDelegate delegate) {
        MRGSLog.function();
        this.delegate = optional.Optional.ofNullable(delegate);
    }

    // Promo codes are not supported here
    @Override
    public void redeemPromoCode(String code) {

    }

    @Override
    public void requestProductsInfo(@NonNull MRGSBillingEntities.MRGSBankProductsRequest request) {
        MRGSLog.function();
        // A null or empty request is answered with error code 3 through Dispatcher and never
        // reaches the store.
        if (request == null || request.isEmpty()) {
            MRGSBillingError error = MRGSBillingError.create(3, "productsRequest with empty products");
            ProductsResponse response = new ProductsResponse(error);
            Dispatcher.post(new p1_2(1, this, response));
            return;
        }

        // A set, so a product id listed twice is asked for once.
        final HashSet<String> skuList = new HashSet<>();
        for (android.util.Pair itemId : request.getItems()) {
            skuList.add((String) itemId.first);
        }

        requestProductData(skuList);
    }

    @Override
    public void buyItem(@NonNull String sku) {
        MRGSLog.function();
        buyItem(sku, null);
    }

    @Override
    public void buyItem(@NonNull MRGSBillingEntities.MRGSBankPurchaseRequest purchaseRequest) {
        if (purchaseRequest == null) {
            MRGSBillingError error = MRGSBillingError.create(3, "MRGSBankPurchaseRequest can not be null");
            notifyPurchaseResult(error, null);
            return;
        }
        startPurchase(purchaseRequest);
    }

    @Override
    public void buyItem(@NonNull String sku, String developerPayload) {
        MRGSLog.function();
        if (sku == null) {
            MRGSBillingError error = MRGSBillingError.create(3, "Sku can not be null");
            notifyPurchaseResult(error, null);
            return;
        }

        startPurchase(new MRGSBillingEntities.MRGSBankPurchaseRequest(sku, developerPayload));
    }

    public void startPurchase(@NonNull MRGSBillingEntities.MRGSBankPurchaseRequest purchaseRequest) {
        MRGSLog.function();
        ((tracking.BillingUsage) services.ServiceLocator.get(tracking.BillingUsage.class)).purchaseRequested = true;
        // request valid activity to start payment flow
        final MRGService serviceInstance = MRGService.getInstance();
        @Nullable Activity activity = serviceInstance.getCurrentActivity();

        // Checks run in this order: product loaded, activity present, user logged in, payload
        // size. The first failure is reported and nothing is sent to the store.
        final MRGSBillingProduct product = this.getProductInfo(purchaseRequest.getProductId());
        if (product == null) {
            MRGSBillingError error =
                    MRGSBillingError.create(3, "Invalid SKU: " + purchaseRequest.getProductId());
            // The product was never loaded, so the result carries a new Product that holds only
            // the requested id.
            notifyPurchaseResult(error, new Product(purchaseRequest.getProductId()));
            return;
        }

        // The activity is only checked here; PurchasingService.purchase below takes just the sku.
        if (activity == null) {
            MRGSBillingError error = MRGSBillingError.create(1,
                    "[MRGS] BuyItem: activity is null");
            notifyPurchaseResult(error, product);
            return;
        }

        if (!MRGSUsers.getInstance().getCurrentUserIdOptional().isPresent()) {
            MRGSBillingError error = MRGSBillingError.userNotLoggedIn();
            notifyPurchaseResult(error, product);
            return;
        }

        // The 255 limit below counts bytes in the default charset, not characters. For example,
        // 200 two-byte characters make 400 bytes and fail, while 255 ASCII characters pass.
        String developerPayload = (String) purchaseRequest.getDeveloperPayload().orElse(null);
        // purchaseRequest.getDeveloperPayload could be NULL here
        if (developerPayload != null && developerPayload.getBytes().length > 255) {
            MRGSBillingError error = MRGSBillingError
                    .create(1, "[MRGS] BuyItem: developerPayload length exceeded (MAX 255)");

            notifyPurchaseResult(error, product);
            return;
        }

        // store the payload so it can be attached to the purchase result
        developerPayloads.put(purchaseRequest.getProductId(), developerPayload);

        billingutils.BillingLogger.log("MRGSBilling", "purchase started");
        // The returned RequestId keys the pending entry, which lets onPurchaseResponse find the
        // product its answer belongs to.
        RequestId purchaseRequestId = PurchasingService.purchase(product.getSku());
        pendingPurchases.put(purchaseRequestId, product);
    }

    @Override
    public List<MRGSBillingProduct> getLoadedProducts() {
        MRGSLog.function();
        // Returns a copy, so callers can't change the cache through it.
        return new ArrayList<>(productsById.values());
    }

    @Override
    public MRGSBillingProduct getProductInfo(String productIdentifier) {
        // A null, empty or unloaded id gives null, so products must be loaded first.
        if (productIdentifier == null || productIdentifier.length() == 0 ||
                !productsById.containsKey(productIdentifier)) {
            return null;
        }
        return productsById.get(productIdentifier);
    }

    @Override
    public void openSubscriptionManager(Activity activity) {
        String url = "https://www.amazon.com/yourmembershipsandsubscriptions";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        // The activity must not be null, because it starts a view intent for the store's
        // subscription page.
        activity.startActivity(i);
    }

    @Override
    public String getBillingName() {
        return "amazon";
    }

    @Override
    public void restoreTransaction() {
        MRGSLog.function();
        ((tracking.BillingUsage) services.ServiceLocator.get(tracking.BillingUsage.class)).restoreRequested = true;
        // Returns without calling the delegate when no products are loaded, so
        // onTransactionsRestoreCompleted is not sent in that case.
        if (productsById.isEmpty()) {
            MRGSLog.d("restoreTransaction called but products list is empty");
            return;
        }

        if (restoreRunning) {
            MRGSLog.d("restoreTransaction is already running");
            return;
        }
        // Set before the request, so a second call made while pages are still arriving is ignored.
        // The true argument asks for the purchase history from the start.
        restoreRunning = true;
        restoredPurchases.clear();
        PurchasingService.getPurchaseUpdates(true);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, String sku, MRGSMap metaInfo) {
        billingutils.BillingLogger.log("AmazonBilling ", "request fail for item: " + sku);

        Object tmpObj = null;
        if (metaInfo != null) {
            // The receipt id comes back under the POST section: the transactionId that
            // checkReceipt put in transactionParams.
            tmpObj = metaInfo.getFromPath("POST", "transactionId");
        }
        final String transactionId = tmpObj != null ? tmpObj.toString() : null;

        // on a server answer the stored receipt is removed
        if (errorMsg.startsWith("[SrvAns]") && transactionId != null) {
            SharedPreferences.Editor editor = receiptPreferences().edit();
            editor.remove(transactionId);
            editor.apply();
            pendingReceipts.remove(transactionId);
        } else {
            // Any other failure, or one without an id, keeps every receipt in shared preferences
            // but empties the whole in-memory pending list.
            pendingReceipts.clear();
        }

        billingutils.BillingLogger.getInstance().setLastError(errorMsg);

        // The product's transactionId is overwritten, even with null, so the failed result carries
        // the id from this answer.
        MRGSBillingProduct product = getProductInfo(sku);
        if (product != null) {
            ((Product) product).transactionId = transactionId;
        }

        this.notifyPurchaseResult(MRGSBillingError.create(errorCode, errorMsg), product);
    }

    @Override
    public void onSuccess(MRGSMap response, String userData, String sku) {
        billingutils.BillingLogger.log("AmazonBilling ", "request success for item: " + sku);
        billingutils.BillingLogger.getInstance().reportSuccess();
        Object tmpObj = response.getFromPath("POST", "transactionId");
        final String transactionId = tmpObj != null ? tmpObj.toString() : null;

        // Without an id the receipt can't be fulfilled or removed, so the whole pending list is
        // dropped and the purchase fails with code 3.
        if (transactionId == null) {
            pendingReceipts.clear();
            MRGSBillingError error = MRGSBillingError.create(3, "Unknown receiptId");
            notifyPurchaseResult(error, getProductInfo(sku));
            return;
        }

        // Tells the store the receipt was handled before the local copy is deleted.
        PurchasingService.notifyFulfillment(transactionId, FulfillmentResult.FULFILLED);
        // Remove processed receipt
        SharedPreferences.Editor editor = receiptPreferences().edit();
        editor.remove(transactionId);
        editor.apply();
        pendingReceipts.remove(transactionId);

        Product product = ((Product) getProductInfo(sku));
        // Only the subs and noncons types are recorded, under the current user id, or under an
        // empty string when no user is logged in.
        if (product != null && !product.getType().equals("cons")) {
            // Process completed purchase
            purchaseTracker.addTransaction(
                    product.transactionId, (String) MRGSUsers.getInstance().getCurrentUserIdOptional().orElse(""));
        }

        final optional.Optional<MRGSBillingEntities.MRGSBankPurchaseResult> purchaseResultOpt = pendingResult;
        if (purchaseResultOpt.isPresent()) {
            final MRGSBillingEntities.MRGSBankPurchaseResult purchaseResult = purchaseResultOpt.get();
            Dispatcher.post(() -> {
                if (delegate.isPresent()) {
                    delegate.get().onReceiveSuccessfulPurchase(purchaseResult);
                }
            });
        }
    }

    /**
     * Sends the whole sku list to the store unless every sku is already cached. On a cache hit it
     * answers with all cached products, not just those asked for, and an empty invalid list.
     */
    public void requestProductData(HashSet<String> skuList) {
        ((tracking.BillingUsage) services.ServiceLocator.get(tracking.BillingUsage.class)).productsRequested = true;
        // the cache keeps no load time of its own, the TTL is compared against the clock directly
        boolean cacheExpired = productsById.isEmpty() ||
                System.currentTimeMillis() > CACHE_TTL_MILLIS;
        if (cacheExpired) {
            PurchasingService.getProductData(skuList);
        } else {
            boolean needRequest = false;
            for (String sku : skuList) {
                if (!productsById.containsKey(sku)) {
                    needRequest = true;
                    break;
                }
            }

            // One missing sku is enough to fetch the whole list again, cached ones included.
            if (needRequest) {
                PurchasingService.getProductData(skuList);
            } else {
                // process request from cache
                ArrayList<MRGSBillingProduct> products = new ArrayList<>(productsById.values());
                ProductsResponse response = ProductsResponse.of(products, Collections.emptyList());
                Dispatcher.post(() -> {
                    if (delegate.isPresent()) {
                        delegate.get().onReceiveProductsResponse(response);
                    }
                });
            }
        }
    }

    /**
     * Posts the purchase result for the given product.
     */
    public void notifyPurchaseResult(final MRGSBillingError error, final MRGSBillingProduct product) {
        // The error must not be null, since its text is logged below.
        MRGSLog.function(true);
        billingutils.BillingLogger.logProduct("Answer from server " + error.getErrorText(), product);

        // With a null product, the id is empty, TransactionMapper gives a null transaction, and
        // the payload is looked up with a null key.
        final PurchaseResult purchaseResult = new PurchaseResult(
                product != null ? product.getSku()
                        : "",
                product,
                TransactionMapper.toTransaction(product),
                error,
                (String) developerPayloads.get(product != null ? product.getSku() : null).orElse("")
        );

        Dispatcher.post(new androidx.room.o_2(1, this, purchaseResult));
    }

    @Override
    public void isBillingAvailable(@NonNull Context context,
                                   @Nullable MRGSBilling.MRGSBillingAvailableCallback callback) {
        if (callback != null)
            callback.onAvailable(this.isBillingAvailable(context));
    }

    public SharedPreferences receiptPreferences() {
        // Maps receipt ids to skus. checkReceipt adds entries; onSuccess removes them, and so does
        // onFailure when the failure is a server answer.
        return MRGService.getAppContext().getSharedPreferences("amazon.receipt.preferences", Context.MODE_PRIVATE);
    }

    @Override
    public void onUserDataResponse(UserDataResponse response) {
        // User data is only logged. The store user id sent for checking comes from each purchase
        // response instead.
        MRGSLog.d(TAG + " onUserDataResponse: " + response.getRequestStatus());
    }

    /**
     * Keeps the products found and hands all loaded products to the delegate, with the skus the
     * store does not know as invalid.
     */
    @Override
    public void onProductDataResponse(ProductDataResponse response) {
        // Any status other than SUCCESSFUL is reported as a products error with code 1.
        if (response.getRequestStatus() != ProductDataResponse.RequestStatus.SUCCESSFUL) {
            final ProductsResponse error = new ProductsResponse(MRGSBillingError.create(1, "getProductData: " + response.getRequestStatus()));
            Dispatcher.post(() -> {
                if (delegate.isPresent()) {
                    delegate.get().onReceiveProductsError(error);
                }
            });
            return;
        }
        for (com.amazon.device.iap.model.Product item : response.getProductData().values()) {
            Product product = new Product(item.getSku());
            product.price = item.getPrice();
            product.title = item.getTitle();
            product.description = item.getDescription();
            // Any product type other than consumable or subscription becomes noncons.
            product.type = item.getProductType() == ProductType.CONSUMABLE ? "cons"
                    : item.getProductType() == ProductType.SUBSCRIPTION ? "subs" : "noncons";
            // An entry with the same sku is replaced, so a later load refreshes price and text.
            productsById.put(product.sku, product);
        }
        // The valid list holds every cached product, including those from earlier requests.
        final ProductsResponse products = ProductsResponse.of(new ArrayList<>(productsById.values()), new ArrayList<>(response.getUnavailableSkus()));
        Dispatcher.post(() -> {
            if (delegate.isPresent()) {
                delegate.get().onReceiveProductsResponse(products);
            }
        });
    }

    /**
     * A bought product's receipt goes to the games SDK server for its check; any other answer
     * fails the purchase.
     */
    @Override
    public void onPurchaseResponse(PurchaseResponse response) {
        // Removed whatever the status, so answered requests don't stay in the map. An unknown
        // request id gives a null product.
        MRGSBillingProduct product = pendingPurchases.remove(response.getRequestId());
        if (response.getRequestStatus() != PurchaseResponse.RequestStatus.SUCCESSFUL) {
            notifyPurchaseResult(MRGSBillingError.create(1, "purchase: " + response.getRequestStatus()), product);
            return;
        }
        checkReceipt(response.getReceipt(), response.getUserData());
    }

    /**
     * Restored receipts go to the games SDK server for their check; the restore ends with the
     * last page.
     */
    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse response) {
        if (response.getRequestStatus() == PurchaseUpdatesResponse.RequestStatus.SUCCESSFUL) {
            for (Receipt receipt : response.getReceipts()) {
                // Canceled receipts are not sent for checking.
                if (!receipt.isCanceled()) {
                    checkReceipt(receipt, response.getUserData());
                }
            }
            // While more pages remain, it asks for the next one without reset and leaves
            // restoreRunning set, so completion is sent only after the last page.
            if (response.hasMore()) {
                PurchasingService.getPurchaseUpdates(false);
                return;
            }
        }
        // A failed page also ends the restore, and completion is still reported.
        restoreRunning = false;
        Dispatcher.post(() -> {
            if (delegate.isPresent()) {
                delegate.get().onTransactionsRestoreCompleted();
            }
        });
    }

    public void checkReceipt(Receipt receipt, UserData userData) {
        // A loaded product takes the receipt id, so later results for it carry this transaction.
        Product product = (Product) getProductInfo(receipt.getSku());
        if (product != null) {
            product.transactionId = receipt.getReceiptId();
        }
        // Recorded in memory and in shared preferences before sending, so the answer callbacks can
        // remove it by id.
        pendingReceipts.add(receipt.getReceiptId());
        receiptPreferences().edit().putString(receipt.getReceiptId(), receipt.getSku()).apply();
        TransferRequest.Builder builder = new TransferRequest.Builder(false, false);
        builder.setSku(receipt.getSku());
        // Without a logged-in user, an empty user id is sent.
        builder.setUserId(MRGSUsers.getInstance().getCurrentUserIdOptional().orElse(""));
        builder.transactionParams.put("transactionId", receipt.getReceiptId());
        builder.transactionParams.put("amazonUserId", userData.getUserId());
        builder.transactionParams.put("billing", "amazon");
        MRGSTransferManager.send(builder.toMap());
    }
}
