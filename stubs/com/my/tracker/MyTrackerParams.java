// Stands in for the tracker SDK's (com.my.tracker) MyTrackerParams: the user ids given to the
// tracker; only the members the games SDK calls.
package com.my.tracker;

public final class MyTrackerParams {
    private String mrgsAppId;
    private String mrgsUserId;
    private String mrgsDeviceId;
    private String customUserId;

    public void setMrgsAppId(String mrgsAppId) {
        this.mrgsAppId = mrgsAppId;
    }

    public void setMrgsUserId(String mrgsUserId) {
        this.mrgsUserId = mrgsUserId;
    }

    public void setMrgsDeviceId(String mrgsDeviceId) {
        this.mrgsDeviceId = mrgsDeviceId;
    }

    public void setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
    }

    public String getCustomUserId() {
        return customUserId;
    }
}
