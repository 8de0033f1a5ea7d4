package games.my.mrgs.internal;

import android.content.Context;

/**
 * What the SDK's server clients need: the application context and the app's id and secret on
 * the games SDK server.
 */
public final class MRGSContext {
    public final Context context;
    public final String appId;
    public final String appSecret;

    public MRGSContext(Context context, String appId, String appSecret) {
        this.context = context;
        this.appId = appId;
        this.appSecret = appSecret;
    }
}
