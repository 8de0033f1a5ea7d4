package games.my.mrgs.support;

import games.my.mrgs.MRGSMap;

/**
 * Set on the support widget to hear of support notifications.
 */
public interface SupportNotificationListener {
    /**
     * A support push was tapped: params hold its "ref" ("support") and the ticket's "url".
     */
    void onSupportNotification(MRGSMap params);
}
