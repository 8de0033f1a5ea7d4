/*
 * Exposes process-wide browser state read from settings, which must be assigned before most
 * members are read. It offers app info, the context and the logging flag, an executor with a
 * scheduler built on it, a lazily checked Play services availability and a lazily created cache.
 */
package com.vk.superapp

import android.app.Application
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.vk.superapp.browser.internal.cache.BrowserCache
import com.vk.superapp.core.SuperappSettings
import com.vk.superapp.core.utils.VkBaseExecutorProvider
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.ExecutorService

object SuperappBrowserCore {

    internal lateinit var settings: SuperappSettings

    val appInfo: SuperappSettings.AppInfo
        get() = settings.appInfo

    val application: Application
        get() = settings.appContext

    /**
     * The cast throws if the executor provider is not a VkBaseExecutorProvider.
     */
    val executor: ExecutorService by lazy { (settings.executorProvider as VkBaseExecutorProvider).getExecutorService() }
    internal val scheduler: Scheduler by lazy { Schedulers.from(executor) }

    /** For work that keeps the CPU busy (not for blocking I/O). */
    val computationScheduler: Scheduler get() = Schedulers.computation()

    /**
     * The initialization check makes a call made before settings are assigned yield false instead
     * of throwing; because the value is lazy, that false then stays for the process.
     */
    internal val isPlayServicesAvailable by lazy {
        if (!::settings.isInitialized) {
            false
        } else {
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(settings.appContext) == ConnectionResult.SUCCESS
        }
    }

    val isLoggingEnabled: Boolean
        get() = settings.isLoggingEnabled

    internal val browserCache by lazy { BrowserCache() }

}
