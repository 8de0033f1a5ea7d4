/*
 * Runs one of four deferred jobs chosen by kind. Kind 0 tells the owner's listener that a decoder
 * was disabled. Kind 1 forwards a products error to the billing delegate when one is present. Kind
 * 2 walks a list of purchases and turns each purchase state into a posted result or a delivered
 * error. Any other kind performs a network request on the thread running this task and posts
 * either a response task or an error notification through the dispatcher.
 */
package dispatch;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.billing.MRGSBillingEntities;
import games.my.mrgs.billing.MRGSBillingError;
import games.my.mrgs.billing.MRGSBillingProduct;
import games.my.mrgs.billing.GoogleBilling;
import games.my.mrgs.billing.MyGamesBilling;
import games.my.mrgs.billing.Product;
import games.my.mrgs.billing.PurchaseResult;
import games.my.mrgs.billing.SkuProduct;
import games.my.mrgs.billing.Transaction;
import games.my.mrgs.internal.MRGSRestClient;

import java.util.LinkedList;
import java.util.Map;

import api.ApiCallback;
import api.ApiResponse;
import common.Header;
import common.Dispatcher;
import decoder.Counters;
import events.ResultEnvelope;
import http.QueryStrings;
import model.ApiResult;
import network.ApiRequest;
import purchases.Purchase;
import payload.PayloadStore;
import optional.Optional;
import app.dispatch.DispatchRunnable;
import util.Platform;

public final class PurchaseTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PurchaseTaskRunnable(int kind, Object o1, Object o2) {
        this.kind = kind;
        this.first = o1;
        this.second = o2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Mirrors the enabled notification in CallbackNotifyRunnable, but calls onDisabled
                // with the decoder counters.
                LifecycleOwner.Dispatcher owner = (LifecycleOwner.Dispatcher) this.first;
                Counters input = (Counters) this.second;
                owner.getClass();
                synchronized (input) {
                }
                LifecycleOwner lifecycleOwner = owner.listener;
                int sdkInt = Platform.SDK_INT;
                lifecycleOwner.onDisabled(input);
                break;
            case 1:
                GoogleBilling billing = (GoogleBilling) this.first;
                MRGSBillingEntities.MRGSBankProductsResponse response2 = (MRGSBillingEntities.MRGSBankProductsResponse) this.second;
                // The products error is forwarded only when billing.delegate.isPresent() returns true. Otherwise
                // it is dropped.
                if (billing.delegate.isPresent()) {
                    billing.delegate.get().onReceiveProductsError(response2);
                }
                break;
            case 2:
                MyGamesBilling owner3 = (MyGamesBilling) this.first;
                LinkedList<Purchase> purchases = (LinkedList<Purchase>) this.second;
                owner3.getClass();
                // Each purchase is handled on its own; a state other than 0, 1 or 2 is skipped
                // without any result or error.
                for (Purchase purchase : purchases) {
                    MRGSLog.function();
                    // A purchase with no purchaseState field is treated as state 1.
                    int purchaseState = purchase.json.optInt("purchaseState", 1);
                    // State 0 skips this block and reaches the UNSPECIFIED_STATE error at the end
                    // of the loop body.
                    if (purchaseState != 0) {
                        PayloadStore payloadStorage = owner3.purchasePayloads;
                        if (purchaseState != 1) {
                            // State 2 is handled here; a result is built even when no product info
                            // is known, by falling back to a Product made from the product ID.
                            if (purchaseState != 2) continue;
                            Transaction transaction = new Transaction();
                            transaction.transactionId = purchase.json.optString("orderId");
                            transaction.rawPurchaseResult = purchase.json.toString();
                            MRGSBillingProduct productInfo = owner3.getProductInfo(purchase.getProductId());
                            if (productInfo == null) {
                                productInfo = new Product(purchase.getProductId());
                            }
                            // The payload defaults to an empty string when none was stored for
                            // this product ID.
                            String payload = (String) payloadStorage.get(purchase.getProductId()).orElse("");
                            PurchaseResult purchaseResult = new PurchaseResult(purchase.getProductId(), productInfo, transaction, payload);
                            // State 2 results go out through DispatchRunnable kind 3, while state
                            // 1 results below go through ResultEnvelope kind 6.
                            Dispatcher.post(new DispatchRunnable(3, owner3, purchaseResult));
                            continue;
                        }
                        MRGSLog.function();
                        // State 1 requires known product info; without it, the purchase is
                        // reported as error code 3 instead of a result.
                        SkuProduct productInfo = (SkuProduct) owner3.getProductInfo(purchase.getProductId());
                        if (productInfo != null) {
                            String productData = productInfo.skuDetails.json.toString();
                            String purchaseData = purchase.json.toString();
                            String payload = (String) payloadStorage.get(purchase.getProductId()).orElse("");
                            MRGSLog.function();
                            MRGSLog.d("productInfo = " + productData);
                            MRGSLog.d("purchaseData = " + purchaseData);
                            MRGSLog.d("payload = " + payload);
                            Transaction transaction = new Transaction();
                            transaction.transactionId = purchase.json.optString("orderId");
                            transaction.rawPurchaseResult = purchase.json.toString();
                            // The order ID and raw purchase JSON are set on the product info as
                            // well as on the transaction.
                            productInfo.transactionId = transaction.transactionId;
                            productInfo.rawPurchaseResult = transaction.rawPurchaseResult;
                            Optional optional = Optional.of(new PurchaseResult(productInfo.sku, productInfo, transaction, payload));
                            if (!optional.isPresent()) continue;
                            MRGSBillingEntities.MRGSBankPurchaseResult result = (MRGSBillingEntities.MRGSBankPurchaseResult) optional.get();
                            Dispatcher.post(new ResultEnvelope(6, owner3, result));
                            continue;
                        }
                        owner3.deliverResult(MRGSBillingError.create(3, "[MRGS] purchaseComplete. Purchase item is null"), owner3.getProductInfo(purchase.getProductId()));
                        continue;
                    }
                    owner3.deliverResult(MRGSBillingError.create(0, "proceedPurchase UNSPECIFIED_STATE"), owner3.getProductInfo(purchase.getProductId()));
                }
                break;
            default:
                ApiRequest request = (ApiRequest) this.first;
                ApiCallback callback = (ApiCallback) this.second;
                Map<String, String> headers = request.headers;
                try {
                    MRGSDevice device = MRGSDevice.getInstance();
                    int reachability = device.getReachability();
                    // A reachability of zero or less aborts before any client is built; the catch
                    // below reports this exception to the callback like any other failure.
                    if (reachability <= 0) {
                        throw new Exception("No internet connection");
                    }
                    String url = request.url;
                    String query = QueryStrings.build(request.params, null);
                    // The built query string is appended after a '?' that is added even when the
                    // query string is empty.
                    MRGSRestClient client = new MRGSRestClient(url + "?" + query);
                    // Static request headers are added first, then each entry from the header
                    // supplier, which is queried again on every run.
                    if (!headers.isEmpty()) {
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            client.a.add(new Header(key, value));
                        }
                    }
                    // A null or empty map from the supplier adds nothing.
                    Map<String, String> metrics = (Map<String, String>) request.headerSupplier.get();
                    if (metrics != null && !metrics.isEmpty()) {
                        for (String key2 : metrics.keySet()) {
                            client.a(key2, (String) metrics.get(key2));
                        }
                    }
                    String method = request.method;
                    client.b(method);
                    int responseCode = client.e;
                    // Only 2xx codes count as success; for example, 204 passes, while 304 throws
                    // with the code and client.f in the message.
                    boolean isSuccess = (responseCode >= 200 && responseCode < 300);
                    if (!(isSuccess)) {
                        throw new IllegalArgumentException("code: " + responseCode + ", errorMessage: " + client.f);
                    }
                    String responseText = client.g;
                    // The body is parsed only after the status check, so a parse failure on a 2xx
                    // response also ends in the catch block.
                    ApiResult result = request.parse(responseText);
                    if (responseCode < 200 || responseCode >= 300) {
                        throw new IllegalArgumentException("code < 200 or >= 300: " + responseCode);
                    }
                    ApiResponse response = new ApiResponse<>(responseCode, result);
                    // Success is delivered by posting a task, not by calling the callback
                    // directly.
                    Dispatcher.post(new DispatchTask(5, callback, response));
                } catch (Throwable th) {
                    Dispatcher.post(new CallbackNotifyRunnable(2, callback, th));
                }
                break;
        }
    }
}
