package mygamesclient;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs the web store client's requests, one at a time.
 */
public final class RequestExecutor {
    public final Executor executor = Executors.newSingleThreadExecutor();
}
