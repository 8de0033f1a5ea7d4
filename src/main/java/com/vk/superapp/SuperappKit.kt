/*
 * Starts the SDK once per process. initialize builds dependencies and components from the config,
 * then performInitialization runs under a lock. It records the start time, initializes the core,
 * wires the host resolver, auth, toggles, logging and session stats, schedules an account refresh
 * and may install a crash handler. Finally it sets the API host from a feature flag. Optional
 * parts built inside runCatching fall back to default or empty bridges when their construction
 * fails.
 */
package com.vk.superapp

import android.app.Application
import android.os.SystemClock
import app.host.VkHostResolver
import bridges.AdBridge
import bridges.EmptyAdBridge
import bridges.ServiceProvider
import bridges.SuperappApiBridge
import bridges.UiBridgeDelegate
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.OAuthUtils
import com.vk.superapp.advertisement.bridges.DefaultSuperappAdBridge
import com.vk.superapp.analytics.AnalyticsConfig
import com.vk.superapp.analytics.DefaultSuperappAnalyticsBridge
import com.vk.superapp.analytics.MyTrackerAnalytics
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.browser.ui.router.BrowserRouter
import com.vk.superapp.core.utils.WebLogger
import com.vk.superapp.logs.SuperappLogger
import com.vk.superapp.stats.SuperappSessionStat
import com.vk.superapp.toggles.TogglesInitializer
import com.vk.toggle.anonymous.SakFeatures
import crash.SuperappExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import perf.PerformanceTracker

object SuperappKit {

    /**
     * When tracker analytics are disabled, this returns the default bridge. Otherwise a missing
     * tracker ID throws IllegalStateException, and a tracker bridge whose construction fails also
     * falls back to the default bridge.
     */
    fun createAnalyticsBridge(config: AnalyticsConfig): SuperappAnalyticsBridge {
        return if (config.disableMyTrackerAnalytics) {
            DefaultSuperappAnalyticsBridge
        } else {
            checkNotNull(config.myTrackerTrackerId) {
                "You should either provide MyTracker ID or disable analytics via disableMyTrackerAnalytics()"
            }
            runCatching { MyTrackerAnalytics(config) }.getOrNull()
                ?: DefaultSuperappAnalyticsBridge
        }
    }

    fun initialize(config: SuperappKitConfig) {
        // This runs before the initialized check in performInitialization, so it executes even on
        // a repeated call that then throws.
        SuperappKitCore.forgetOtherApplication(config.authConfig.context)
        val deps = SuperappKitCore.Dependencies(
            BrowserRouter(),
            UiBridgeDelegate()
        )
        val components = InitComponents(config)
        performInitialization(
            config = config,
            deps = deps,
            components = SuperappKitCore.Components(
                components.superappApi,
                components.coroutineScope,
                components.analyticsBridge,
                components.serviceProvider,
                components.adBridge,
            )
        )
    }

    class InitComponents(config: SuperappKitConfig){
        val superappApi: SuperappApiBridge = SuperappApiBridge()
        /**
         * SupervisorJob keeps one failing child coroutine from cancelling the others in this
         * scope, and the work runs on the IO dispatcher.
         */
        val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        val analyticsBridge: SuperappAnalyticsBridge = createAnalyticsBridge(config.analyticsConfig)
        val serviceProvider: ServiceProvider = ServiceProvider()
        /**
         * If the ad bridge constructor throws, an empty bridge is used instead of the exception
         * propagating.
         */
        val adBridge: AdBridge = runCatching { DefaultSuperappAdBridge() }.getOrElse { EmptyAdBridge() }

    }

    private fun performInitialization(
        config: SuperappKitConfig,
        deps: SuperappKitCore.Dependencies,
        components: SuperappKitCore.Components
    ) {
        // This unlocked check throws on a second call. The check inside the lock only logs and
        // returns, which covers two threads that both passed this first check.
        check(!SuperappKitCore.isInitialized) { "SuperappKit was already initialized!" }
        synchronized(this) {
            if (SuperappKitCore.isInitialized) {
                WebLogger.log("SuperappKit was already initialized!")
                return
            }

            runCatching {
                // Failures while recording the start time are swallowed, so they cannot stop
                // initialization.
                PerformanceTracker.startTime = SystemClock.elapsedRealtime()
            }

            // This call runs before the steps below, which read SuperappApiCore.vkHost and the
            // browser executor.
            SuperappKitCore.init(config.settings, deps, components)

            // Init host resolver
            val vkHost = SuperappApiCore.vkHost
            VkHostResolver.actualVkHost = vkHost
            VkHostResolver.oldVkHost = vkHost
            VkHostResolver.updateHostListener = SuperappApiCore::setVKHostInternal

            // The setter is added to the host initializer items and is also applied right away to
            // the current host.
            val setHost = VkHostResolver::setHost
            SuperappApiCore.hostInitializer.items.add(setHost)
            setHost(SuperappApiCore.vkHost)

            VkClientAuthLib.setConfig(config.authConfig)

            val togglesConfig = config.settings.togglesConfig
            TogglesInitializer(config.settings.appContext, config.settings.executorProvider).init(togglesConfig)

            // The cast throws ClassCastException if the auth context is not an Application.
            val application = config.authConfig.context as Application
            val settings = config.settings
            SuperappLogger.initialize(
                application,
                settings.appInfo.appId,
                settings.appInfo.appVersion,
                settings.storageDir,
                settings.isLoggingEnabled
            )
            SuperappSessionStat.initSessionStats(application, settings.appInfo)

            val appInfo = config.settings.appInfo
            // The account refresh runs on the shared browser executor, off the calling thread.
            SuperappBrowserCore.executor.execute {
                PersonalProfilesController(application, appInfo)
                    .updateActiveAccounts()
            }

            // The crash handler is installed only when logging is disabled, and any failure in
            // reading the key or installing the handler is ignored.
            if (!config.settings.isLoggingEnabled) {
                runCatching {
                    val applicationKey = OAuthUtils.getApplicationKey(application)
                    Thread.setDefaultUncaughtExceptionHandler(SuperappExceptionHandler(applicationKey))
                }
            }

            runCatching { PerformanceTracker.init(application) }

            // This step runs after toggles are initialized, because it reads a feature flag, and
            // it sets the API host after the resolver was seeded with the earlier value.
            val host = if (SakFeatures.Type.FEATURE_CHOOSE_HOST.isEnabled()) "vk.ru" else "vk.com"
            SuperappApiCore.setVKHostInternal(host)
        }
    }

}
