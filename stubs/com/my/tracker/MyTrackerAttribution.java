// Stands in for the tracker SDK's (com.my.tracker) MyTrackerAttribution: the install's
// attribution; only the members the games SDK calls.
package com.my.tracker;

public final class MyTrackerAttribution {
    public final String deeplink;

    public MyTrackerAttribution(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getDeeplink() {
        return deeplink;
    }
}
