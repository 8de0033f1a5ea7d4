/*
 * Extends the client with periodic updates. The helper subscribes a callback with a two-minute
 * interval on its own single-thread executor and returns the subscription as a Disposable.
 */
package com.vk.silentauth.client;

import com.vk.silentauth.SilentAuthInfo;
import com.vk.superapp.core.utils.NamedThreadFactory;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

public interface SilentAuthUpdatingClient extends SilentAuthClient {

    List<SilentAuthInfo> getSilentAuthInfos();

    LambdaObserver subscribe(long interval, Executor executor, Function1 block);

    void invalidate();

    final class SilentAuthUpdates {
        public static Disposable updateSilentAuthInfo(
                SilentAuthUpdatingClient client,
                Function1 block
        ) {
            // Two minutes converts to 120000 milliseconds, the interval handed to subscribe.
            long updateInterval = TimeUnit.MINUTES.toMillis(2);
            // Names the thread of the executor that runs the periodic update.
            String key = "SAK_silent_auth_info_update_cache";
            // Each call creates a new executor whose thread carries this name at normal priority,
            // so repeated calls do not share a thread.
            Executor executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(key, Thread.NORM_PRIORITY));
            return client.subscribe(updateInterval, executor, block);
        }
    }
}
