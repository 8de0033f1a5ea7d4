/*
 * Holds an SDK error as three public final fields, also readable through getters; the two-argument
 * constructor files the error under DEFAULT_DOMAIN.
 */
package games.my.mrgs;

/**
 * An error of the SDK: a domain, a code and a text.
 */
public class MRGSError {
    public static final String DEFAULT_DOMAIN = "games.my.mrgs";

    public final String domain;
    public final int errorCode;
    public final String errorText;

    public MRGSError(int errorCode, String errorText) {
        this(DEFAULT_DOMAIN, errorCode, errorText);
    }

    public MRGSError(String domain, int errorCode, String errorText) {
        this.domain = domain;
        this.errorCode = errorCode;
        this.errorText = errorText;
    }

    public String getDomain() {
        return domain;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    @Override
    public String toString() {
        // For example, domain games.my.mrgs, code 5 and text Timeout print as
        // MRGSError{domain='games.my.mrgs', code=5, text='Timeout'}; a null text prints as null.
        return "MRGSError{domain='" + domain + "', code=" + errorCode + ", text='" + errorText + "'}";
    }
}
