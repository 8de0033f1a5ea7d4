package games.my.mrgs.notifications.internal;

import android.content.Context;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSPlatform;

/**
 * Picks the remote push provider of the store platform. This build links none (no Firebase or
 * HMS push), so remote notifications do not arrive; local ones work.
 */
public final class NotificationResolverInit {
    public static volatile NotificationInitializer resolver;

    private NotificationResolverInit() {}

    public static void init(MRGSPlatform platform) {
        resolver = new NotificationInitializer() {
            private InternalNotificationHandler handler;

            @Override
            public void initialize(Context appContext) {
                MRGSLog.d("MRGSNotification: no remote push provider for " + platform + " in this build");
            }

            @Override
            public void setHandler(InternalNotificationHandler handler) {
                this.handler = handler;
            }
        };
    }
}
