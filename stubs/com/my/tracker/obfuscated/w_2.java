// Stands in for an internal of the tracker SDK (com.my.tracker, not served): only what
// app.tasks.LoginTaskRunnable case 2 calls. a(handler, details) hands the Play install referrer's
// answer to the handler, which keeps its referrer (none when the answer is null).
package com.my.tracker.obfuscated;

import com.android.installreferrer.api.ReferrerDetails;

public final class w_2 {
    public String installReferrer;

    public static void a(w_2 handler, ReferrerDetails details) {
        if (handler != null && details != null) {
            handler.installReferrer = details.getInstallReferrer();
        }
    }
}
