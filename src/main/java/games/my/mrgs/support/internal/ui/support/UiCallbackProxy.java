package games.my.mrgs.support.internal.ui.support;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import games.my.mrgs.MRGSError;

/**
 * The callback of a support widget call, passed to the widget's activity in its intent. The
 * activity reports through {@link #send(ResultReceiver, MRGSError)}; the result arrives in
 * {@link #onResult} on the main thread of the caller.
 */
public abstract class UiCallbackProxy extends ResultReceiver {
    private static final String CODE = "code";
    private static final String DOMAIN = "domain";
    private static final String TEXT = "text";
    /** The result code every report is sent with. */
    public static final int RESULT_OK = 0;

    protected UiCallbackProxy() {
        super(new Handler(Looper.getMainLooper()));
    }

    /**
     * error is null when the widget was shown.
     */
    public abstract void onResult(MRGSError error);

    @Override
    protected final void onReceiveResult(int resultCode, Bundle resultData) {
        onResult(resultData == null ? null
                : new MRGSError(resultData.getString(DOMAIN), resultData.getInt(CODE), resultData.getString(TEXT)));
    }

    /**
     * Hands the result to the proxy, whichever side of the intent it is on.
     */
    public static void send(ResultReceiver receiver, MRGSError error) {
        Bundle data = null;
        if (error != null) {
            data = new Bundle();
            data.putString(DOMAIN, error.getDomain());
            data.putInt(CODE, error.getErrorCode());
            data.putString(TEXT, error.getErrorText());
        }
        receiver.send(RESULT_OK, data);
    }
}
