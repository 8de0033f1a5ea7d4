package games.my.mrgs;

import android.util.Log;

/**
 * The SDK's log: every line goes to logcat under the tag "MRGService".
 */
public final class MRGSLog {
    private static final String TAG = "MRGService";

    private MRGSLog() {}

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * Verbose log of public calls and module events.
     */
    public static void vp(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(Throwable error) {
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    public static void error(String message, Throwable error) {
        Log.e(TAG, String.valueOf(message), error);
    }

    /**
     * Logs the name of the calling method.
     */
    public static void function() {
        function(false);
    }

    /**
     * Logs the name of the calling method; a public API call is logged at info level.
     */
    public static void function(boolean publicApi) {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // trace[0] is this method, trace[1] may be function(), the first other frame is the caller
        int index = 1;
        while (index < trace.length - 1 && MRGSLog.class.getName().equals(trace[index].getClassName())) {
            index++;
        }
        StackTraceElement caller = trace[Math.min(index, trace.length - 1)];
        String line = caller.getClassName() + "#" + caller.getMethodName();
        if (publicApi) {
            Log.i(TAG, line);
        } else {
            Log.d(TAG, line);
        }
    }
}
