/*
 * Declares the billing API as abstract methods and hands out one shared DelegatingBilling as the
 * process-wide instance. getInstance creates that instance lazily with double-checked locking over
 * a volatile field, so concurrent first callers get the same object. notifyMRGSAboutConsume is the
 * only concrete operation. It checks both ids and then passes a BankFinishReceipt request to
 * MRGSTransferManager. The string constants name the billing back ends.
 */
package games.my.mrgs.billing;

import android.app.Activity;
import android.content.Context;

import games.my.mrgs.utils.MRGSUtils;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;

import java.util.List;

/**
 * Each application can use only one instance of this class.
 * <p>
 * You must specify a delegate for handling different types of billing
 * callbacks and show the actual UI of the shop.
 */
public abstract class MRGSBilling {
	
	/**
	 * The field is volatile, so a thread reading it outside the lock sees the object only after it
	 * is fully constructed.
	 */
	public static volatile DelegatingBilling instance;
	public static final String BILLING_FACEBOOK_CLOUD = "facebook-cloud";
	public static final String BILLING_AMAZON = "amazon";
	public static final String BILLING_GOOGLE = "google";
	public static final String BILLING_HUAWEI = "huawei";
	public static final String BILLING_SAMSUNG = "samsung";
	public static final String BILLING_UNKNOWN = "unknown";

	public static MRGSBilling getInstance() {
		// The field is copied into a local once, so the common path after creation costs a single
		// volatile read.
		DelegatingBilling result = instance;
		if (result == null) {
			synchronized (MRGSBilling.class) {
				// The field is checked again under the lock because another thread may have
				// created the instance between the first check and taking the lock.
				result = instance;
				if (result == null) {
					instance = result = new DelegatingBilling();
				}
			}
		}
		return result;
	}
	
	public abstract void setDelegate(MRGSBillingDelegate aDelegate);
	
	public abstract String getBillingName();
	
	public abstract void requestProductsInfo(MRGSBillingEntities.MRGSBankProductsRequest request);
	
	public abstract List<MRGSBillingProduct> getLoadedProducts();
	
	public abstract MRGSBillingProduct getProductInfo(String productId);
	
	public abstract void buyItem(String productId);
	
	public abstract void buyItem(String productId, String developerPayload);
	
	public abstract void buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest request);

	public abstract void autoRestoreTransactions(boolean enabled);

	public abstract boolean isBillingAvailable(Context context);
	
	public abstract void isBillingAvailable(Context context, MRGSBillingAvailableCallback callback);
	
	public abstract void restoreTransaction();
	
	public abstract void redeemPromoCode(String promoCode);
	
	public abstract void openSubscriptionManager(Activity activity);
	
	public final void notifyMRGSAboutConsume(String itemId, String transactionId) {
		MRGSLog.function(true);
		// A null or empty id ends the call with an error log, and nothing is sent.
		if (MRGSUtils.isEmpty(itemId)) { 
			MRGSLog.error("#notifyMRGSAboutConsume failed, cause: sku cannot be null or empty.");
			return;
		}
		if (MRGSUtils.isEmpty(transactionId)) {
			MRGSLog.error("#notifyMRGSAboutConsume failed, cause: transactionId cannot be null or empty.");
			return;
		}
		
		// The request nests three maps: GET holds the action, POST holds the body fields and
		// SENDING_PARAMS holds transfer flags. itemId goes under transactionIdentifier and
		// transactionId under transactionId.
		final MRGSMap request = new MRGSMap();
		final MRGSMap getParams = new MRGSMap();
		getParams.put("action", "BankFinishReceipt");
		request.put("GET", getParams);
		
		final MRGSMap postParams = new MRGSMap();
		postParams.put("transactionIdentifier", itemId);
		postParams.put("transactionId", transactionId);
		postParams.put("platform", "Android");
		request.put("POST", postParams);

        final MRGSMap sendingParams = new MRGSMap();
        // These flags are read by MRGSTransferManager and not by this class.
        sendingParams.put("SEND_NOW", true);
        sendingParams.put("SECURE", true);
        request.put("SENDING_PARAMS", sendingParams);
		
		MRGSTransferManager.send(request);
	}
	
	//================================================================================
	// Interfaces
	//================================================================================
	
	/**
	 * Handles response from {@link #isBillingAvailable(Context, MRGSBillingAvailableCallback)} method.
	 * 
	 * @see #isBillingAvailable(Context, MRGSBillingAvailableCallback)
	 */
	public interface MRGSBillingAvailableCallback {
		public void onAvailable(boolean isAvailable);
	}
}
