package games.my.mrgs.notifications.internal;

import android.content.Context;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSPlatform;

/**
 * Picks the remote push provider of the store platform. On Android it is Firebase Cloud Messaging,
 * whose MRGSFirebaseMessagingService (in the manifest) takes the token and the messages; no other
 * store's push (HMS) is linked.
 */
public final class NotificationResolverInit {
    public static volatile NotificationInitializer resolver;

    private NotificationResolverInit() {}

    public static void init(MRGSPlatform platform) {
        resolver = new NotificationInitializer() {
            private InternalNotificationHandler handler;

            @Override
            public void initialize(Context appContext) {
                MRGSLog.d(platform == MRGSPlatform.ANDROID ? "MRGSNotification: remote pushes come through Firebase"
                        : "MRGSNotification: no remote push provider for " + platform + " in this build");
            }

            @Override
            public void setHandler(InternalNotificationHandler handler) {
                this.handler = handler;
            }
        };
    }
}
