package com.vk.silentauth.client;

import com.vk.silentauth.SilentAuthInfo;
import com.vk.superapp.api.core.SuperappApiCore;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import java.util.List;
import java.util.concurrent.Executor;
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
            // 2 minutes = 120000 ms, passed to subscribe as the refresh interval.
            long updateInterval = TimeUnit.MINUTES.toMillis(2);
            // Passed with the core instance when obtaining the executor that runs the periodic
            // update.
            String key = "SAK_silent_auth_info_update_cache";
            Executor executor = com.vk.superapp.core.a_2.g_2.a_3.a(SuperappApiCore.g(), key, 0, 6);
            return client.subscribe(updateInterval, executor, block);
        }
    }
}
