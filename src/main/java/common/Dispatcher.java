package common;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The games SDK's threads: the main (UI) thread and one shared background pool.
 */
public final class Dispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private Dispatcher() {}

    /**
     * Runs the task on the main thread, after the tasks already queued there.
     */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    /**
     * Runs the task on the main thread: at once when called from it, else queued.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /**
     * Runs the task on a background thread.
     */
    public static void postBackground(Runnable task) {
        BACKGROUND.execute(task);
    }
}
