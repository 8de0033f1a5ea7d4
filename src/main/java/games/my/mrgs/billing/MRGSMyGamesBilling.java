/*
 * Shares one lazily created BillingDelegator through double-checked locking over a volatile field.
 * MRGSBillingModule later puts a MyGamesBilling into it.
 */
package games.my.mrgs.billing;

public abstract class MRGSMyGamesBilling extends MRGSBilling {
	public static final String BILLING_MY_GAMES = "my-games";

	public static volatile BillingDelegator instance;
	
	public static MRGSMyGamesBilling getInstance() {
		BillingDelegator result = instance;
		if (result == null) {
			synchronized (MRGSMyGamesBilling.class) {
				result = instance;
				if (result == null) {
					instance = result = new BillingDelegator();
				}
			}
		}
		return result;
	}
}
