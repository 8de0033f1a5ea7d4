package games.my.mrgs.billing;

public abstract class MRGSMyGamesBilling extends MRGSBilling {
	public static final String BILLING_MY_GAMES = "my-games";

	public static volatile MyGamesBillingDelegator instance;
	
	/**
	 * Lazy double-checked singleton, separate from MRGSBilling.instance.
	 */
	public static MRGSMyGamesBilling getInstance() {
		MyGamesBillingDelegator result = instance;
		if (result == null) {
			synchronized (MRGSMyGamesBilling.class) {
				result = instance;
				if (result == null) {
					instance = result = new MyGamesBillingDelegator();
				}
			}
		}
		return result;
	}
}
