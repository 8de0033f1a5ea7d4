package games.my.mrgs.internal;

import games.my.mrgs.MRGSMap;

/**
 * A purchase check request to the games SDK server (action "BankCheckReceipt").
 */
public final class TransferRequest {
    private TransferRequest() {}

    /**
     * Collects the store's data (kept in SENDING_PARAMS, not sent), the product's and the
     * transaction's values (sent in POST).
     */
    public static final class Builder {
        public final MRGSMap googleParams = new MRGSMap();
        public final MRGSMap productParams = new MRGSMap();
        public final MRGSMap transactionParams = new MRGSMap();
        private final boolean paymentStatOnly;
        private final boolean sendNow;
        private String sku;
        private String userId;

        /**
         * The flags go to SENDING_PARAMS: PAYMENT_STAT_ONLY (the answer is statistics only and
         * gives no billing callback) and SEND_NOW.
         */
        public Builder(boolean paymentStatOnly, boolean sendNow) {
            this.paymentStatOnly = paymentStatOnly;
            this.sendNow = sendNow;
        }

        /**
         * The price in currency units, e.g. 0.99 "USD".
         */
        public void setPriceAmount(double amount, String currency) {
            productParams.put("price", amount);
            productParams.put("currency", currency);
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public MRGSMap toMap() {
            MRGSMap post = new MRGSMap();
            post.putAll(productParams);
            post.putAll(transactionParams);
            post.put("sku", sku);
            post.put("userId", userId);
            MRGSMap sending = new MRGSMap(googleParams);
            sending.put("PAYMENT_STAT_ONLY", paymentStatOnly);
            sending.put("SEND_NOW", sendNow);
            return new MRGSMap("GET", new MRGSMap("action", "BankCheckReceipt"))
                    .addObject("POST", post)
                    .addObject("SENDING_PARAMS", sending);
        }
    }
}
