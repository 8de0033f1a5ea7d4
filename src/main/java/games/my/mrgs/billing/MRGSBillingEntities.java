package games.my.mrgs.billing;

import optional.Optional;

import games.my.mrgs.MRGSError;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import android.util.Pair;

/**
 * Contains special entity classes for billing.
 */
public final class MRGSBillingEntities {
	
	private MRGSBillingEntities() {
	}
	
	/**
	 * The information about the transaction with a product.
	 */
	public static interface MRGSBankTransaction {
		
		/**
		 * Returns the transaction's identifier.
		 * 
		 * @return The transaction's identifier.
		 * @see #getRawPurchaseResult()
		 * @see #getSignature() 
		 */
		public String getTransactionId();
		
		/**
		 * Returns an original generated signature.
		 * 
		 * @return The signature.
		 * @see #getTransactionId()
		 * @see #getRawPurchaseResult()
		 */
		public String getSignature();
		
		/**
		 * Returns an original raw purchase-related data.
		 * 
		 * @return The raw purchase-related data
		 * @see #getTransactionId()
		 * @see #getSignature()
		 */
		public String getRawPurchaseResult();
		
		/**
		 * Returns quantity of the purchased item.
		 * 
		 * @return An amount of the purchased item, i.e. 1.
		 */
		public int getQuantity();
		
		/**
		 * Determines if this is the first purchase of the item of current user.
		 * 
		 * @return {@code true} if this is the first purchase of the item of current user.
		 */
		public boolean isFirstForUser();
		
		/**
		 * Determines if this is the first purchase of the item of current device, irrespective
		 * of users.
		 * 
		 * @return {@code true} if this is the first purchase of the item of current device.
		 */
		public boolean isFirstForDevice();
		
		/**
		 * Determines if this is the first purchase of current application by this user.
		 * 
		 * @return {@code true} if this is the first purchase of current application.
		 */
		public boolean isFirstForApplication();
	}
	
	/**
	 * The result of the {@link MRGSBillingEntities.MRGSBankPurchaseRequest} request.
	 * @see MRGSBilling#buyItem(MRGSBillingEntities.MRGSBankPurchaseRequest)
	 */
	public static interface MRGSBankPurchaseResult {
		
		/**
		 * Determines if during purchase attempt was an error.
		 * 
		 * @return {@code true} if was an error during purchase attempt.
		 */
		public boolean isError();
		
		/**
		 * If {@link #isError()} method returned {@code true} then this method contains
		 * the actual error.
		 * 
		 * @return The error.
		 */
		public MRGSError getError();

		/**
		 * The product id of purchased item.
		 * @return The product id of purchased item.
		 */
		public String getProductId();

		/**
		 * Developer info about the order as a string.
		 * @return Developer info about the order as a string.
		 */
		public String getDeveloperPayload();

		/**
		 * If {@link #isError()} method returned {@code false} then this method contains
		 * the actual result of purchase.
		 * 
		 * @return The result of purchase.
		 */
		public MRGSBillingProduct getPurchaseItem();
		
		/**
		 * If {@link #isError()} method returned {@code false} then this method contains
		 * transaction data.
		 * 
		 * @return The transaction data.
		 */
		public MRGSBankTransaction getTransaction();
	}

	/**
	 * The result of the {@link MRGSBillingEntities.MRGSBankProductsRequest} request.
	 * It contains information about available(valid) and unavailable items.
	 */
	public static interface MRGSBankProductsResponse {
		
		/**
		 * Returns items which are available in store.
		 * 
		 * @return Items which are available in store.
		 * @see #getInvalidItems() 
		 */
		public List<MRGSBillingProduct> getValidItems();
		
		/**
		 * Returns items which are not available in store.
		 * 
		 * @return Items which are not available in store.
		 * @see #getValidItems() 
		 */
		public List<String> getInvalidItems();
		
		/**
		 * Determines if there was an error during {@link MRGSBillingEntities.MRGSBankProductsRequest} request.
		 * 
		 * @return {@code true} if {@link MRGSBillingEntities.MRGSBankProductsRequest} has finished with an error.
		 */
		public boolean isError();
		
		/**
		 * If {@link #isError()} returns {@code true} then this object
		 * contains the actual error.
		 * 
		 * @return The actual error.
		 */
		public MRGSError getError();
	}

	/**
	 * Data class which should be prepared by developer to validate which items should
	 * be available and actual their presence in the store.
	 * <p>
	 * For example if you have the following list of items than you can have actual
	 * list of available items in specific store:
	 * <table>
	 * <caption>Items list</caption>
	 * <thead>
	 * <tr><th>ID</th><th>Price</th></tr>
	 * </thead>
	 * <tbody>
	 * <tr><td>item_1</td><td>$2.00</td></tr>
	 * <tr><td>item_2</td><td>3 free donuts and $1.00</td></tr>
	 * <tr><td>item_3</td><td>0.5 bitcoins</td></tr>
	 * </tbody>
	 * </table>
	 * 
	 * @see #add(String, String) 
	 * @see #add(Collection, String) 
	 */
	public static class MRGSBankProductsRequest {
		/**
		 * A set, so an identical entry added twice is kept once, as far as Pair equality
		 * allows.
		 */
		private final Set<Pair<String, String>> items = new HashSet<>();
		
		/**
		 * Creates an empty request with empty items set.
		 */
		public MRGSBankProductsRequest() {
		}

		/**
		 * Creates {@link MRGSBankProductsRequest} with a single product
		 * @param productId Product identifier
		 * @param developerPayload Custom developer data
		 */
		public MRGSBankProductsRequest(String productId, String developerPayload) {
			// Same as calling add on an empty request.
			add(productId, developerPayload);
		}

		/**
		 * Adds a product to the request
		 * @param productId Product identifier
		 * @param developerPayload Custom developer data
		 */
		public void add(String productId, String developerPayload) {
			// singletonList accepts a null id, so a null productId is stored as an entry.
			add(Collections.singletonList(productId), developerPayload);
		}
		
		/**
		 * Adds a list of products to a request.
		 *<p>
		 * @param productIds List of product identifiers
		 * @param developerPayload Custom developer data
		 */
		public void add(Collection<String> productIds, String developerPayload) {
			// A null collection throws NullPointerException here. Every id in one call shares the
			// same payload.
			for(String productId : productIds) {
				items.add(new Pair<>(productId, developerPayload));
			}
		}
		
		/**
		 * Returns a set of items stored in request.
		 * 
		 * @return set of items stored in request.
		 */
		public Set<Pair<String, String>> getItems() {
			// Returns the live set, not a copy, so changes made by the caller alter this request.
			return items;
		}
		
		/**
		 * Determines if {@link MRGSBillingEntities.MRGSBankProductsRequest} is empty, i.e. it has no items.
		 * 
		 * @return {@code true} if request is empty.
		 */
		public boolean isEmpty() {
			return items.isEmpty();
		}
	}

	/**
	 * Describes product with (possibly) subscription payment details.
	 */
	public static class MRGSBankPurchaseRequest {
		private final String productId;
		private final Optional<String> developerPayload;

		//Subscription data
		private Optional<String> oldSubscriptionId;

		/**
		 * Both are null until their setters are called. Neither constructor sets them.
		 */
		private String obfuscatedAccountId, obfuscatedProfileId;

		/**
		 * Creates BankPurchaseRequest instance,
		 * setting product id to be bought and custom developer payload
		 * @param productId Product identifier
		 * @param developerPayload Custom developer data
		 */
		public MRGSBankPurchaseRequest(String productId, String developerPayload) {
			// The shared untyped EMPTY instance is cast to the String type. Holding no value makes
			// the cast harmless.
			this.oldSubscriptionId = (Optional<String>) Optional.EMPTY;
			this.productId = productId;
			this.developerPayload = Optional.from(developerPayload);
		}

		/**
		 * Creates BankPurchaseRequest instance,
		 * setting product id to be bought.
		 * @param productId Product identifier
		 */
		public MRGSBankPurchaseRequest(String productId) {
			this.oldSubscriptionId = (Optional<String>) Optional.EMPTY;
			this.productId = productId;
			// With this constructor hasDeveloperPayload always returns false.
			this.developerPayload = (Optional<String>) Optional.EMPTY;
		}

		/**
		 * Returns product identifier
		 * @return Product identifier
		 */
		public String getProductId() {
			return productId;
		}

		/**
		 * Returns custom developer data
		 * @return Custom developer data
		 */
		public Optional<String> getDeveloperPayload() {
			return developerPayload;
		}

		/**
		 * Returns true if developerPayload is provided
		 * @return true if developerPayload is provided
		 */
		public boolean hasDeveloperPayload() {
			return developerPayload.isPresent();
		}

		/**
		 * Returns subscription identifier of subscription that must be upgraded/downgraded
		 * @return subscription identifier of subscription that must be upgraded/downgraded
		 */
		public String getOldSubscriptionId() {
			// Returns null, not an empty string, when no old subscription has been set.
			return (String) oldSubscriptionId.orElse(null);
		}

		/**
		 * Sets subscription identifier that must be upgraded/downgraded
		 * @param subscriptionId Subscription identifier
		 */
		public void setOldSubscriptionId(String subscriptionId) {
			// Calling this replaces any earlier value. It is the only way to move away from the
			// EMPTY default.
			this.oldSubscriptionId = Optional.from(subscriptionId);
		}

		/**
		 * Returns obfuscated account id.
		 * @return account id.
		 */
		public String getObfuscatedAccountId() {
			return obfuscatedAccountId;
		}

		public void setObfuscatedAccountId(String obfuscatedAccountId) {
			this.obfuscatedAccountId = obfuscatedAccountId;
		}

		/**
		 * Returns obfuscated profile id.
		 * @return profile id.
		 */
		public String getObfuscatedProfileId() {
			return obfuscatedProfileId;
		}

		public void setObfuscatedProfileId(String obfuscatedProfileId) {
			this.obfuscatedProfileId = obfuscatedProfileId;
		}
	}
}
