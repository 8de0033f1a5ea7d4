/*
 * Callback contract that reports success with a data map and two strings, or failure with a code,
 * two strings and a map.
 */
package games.my.mrgs.billing;

import games.my.mrgs.MRGSMap;

public interface BillingCallback {

    void onSuccess(MRGSMap data, String first, String second);

    void onFailure(int code, String first, String second, MRGSMap data);
}
