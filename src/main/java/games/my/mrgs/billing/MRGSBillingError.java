package games.my.mrgs.billing;

import games.my.mrgs.MRGSError;

/**
 * A billing error: the store's or the games SDK server's code and text.
 */
public class MRGSBillingError extends MRGSError {
    public static final String DOMAIN = "games.my.mrgs.billing";

    public MRGSBillingError(String domain, int errorCode, String errorText) {
        super(domain, errorCode, errorText);
    }

    public static MRGSBillingError create(int errorCode, String errorText) {
        return new MRGSBillingError(DOMAIN, errorCode, errorText);
    }

    /**
     * A purchase started before the app set its user (MRGSUsers): code 2.
     */
    public static MRGSBillingError userNotLoggedIn() {
        return create(2, "[MRGS] BuyItem: current user is unknown! Payment is not available!");
    }
}
