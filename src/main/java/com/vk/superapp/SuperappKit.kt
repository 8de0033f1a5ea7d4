package com.vk.superapp

import android.app.Application
import android.os.SystemClock
import androidx.activity.s_2
import androidx.compose.animation.core.m_2
import androidx.compose.foundation.layout.l_2
import androidx.compose.runtime.e_2
import androidx.compose.ui.graphics.colorspace.d_2
import androidx.compose.ui.platform.b2_2
import bridge.AdBridge
import bridge.EmptyAdBridge
import bridge.RouterFactory
import bridge.ServiceProvider
import bridge.UiBridgeDelegate
import com.google.android.play.core.assetpacks.o0_2
import com.google.android.play.core.assetpacks.y0_2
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
import com.vk.superapp.toggles.TogglesInitializer
import com.vk.toggle.anonymous.SakFeatures
import common.ListHolder
import app.core.SuperappUtils2
import crash.SuperappExceptionHandler
import host.HostResolver
import kotlinx.coroutines.internal.h_2
import perf.PerformanceTracker

object SuperappKit {

    /**
     * With MyTracker enabled, a null tracker ID throws IllegalStateException. If
     * MyTrackerAnalytics fails to construct, the default bridge is used instead.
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
        val deps = SuperappKitCore.Dependencies(
            BrowserRouter(),
            UiBridgeDelegate()
        )
        val components = InitComponents(config)
        components.assetPacks.a_5 = components.name
        performInitialization(
            config = config,
            deps = deps,
            components = SuperappKitCore.Components(
                components.routerFactory,
                components.assetPacks,
                components.activityLauncher,
                components.coroutineHelper,
                components.analyticsBridge,
                components.trackerHolder,
                components.serviceProvider,
                components.assetPackLoader,
                components.composeRegistry,
                components.adBridge,
                components.lottieHolder,
                components.listHolder,
                components.layoutHolder,
                components.animationHolder
            )
        )
    }

    class InitComponents(config: SuperappKitConfig){
        val routerFactory: RouterFactory = RouterFactory()
        val assetPacks: o0_2 = o0_2()
        val activityLauncher: s_2 = s_2()
        val coroutineHelper: h_2 = h_2()
        val analyticsBridge: SuperappAnalyticsBridge = createAnalyticsBridge(config.analyticsConfig)
        val trackerHolder: SuperappUtils2 = SuperappUtils2()
        val serviceProvider: ServiceProvider = ServiceProvider()
        val composeRegistry: e_2 = e_2()
        val layoutHolder: l_2 = l_2()
        val assetPackLoader: y0_2 = y0_2()
        /**
         * Falls back to EmptyAdBridge when the default ad bridge cannot be constructed.
         */
        val adBridge: AdBridge = runCatching { DefaultSuperappAdBridge() }.getOrElse { EmptyAdBridge() }
        val lottieHolder: d_2 = d_2()
        val name: String = String()
        val listHolder: ListHolder = ListHolder()
        val animationHolder: m_2 = m_2()

    }

    private fun performInitialization(
        config: SuperappKitConfig,
        deps: SuperappKitCore.Dependencies,
        components: SuperappKitCore.Components
    ) {
        // Any call after initialization has completed throws here. The re-check inside the lock
        // covers concurrent first calls: the caller that loses the race only logs and returns.
        check(!SuperappKitCore.isInitialized) { "SuperappKit was already initialized!" }
        synchronized(this) {
            if (SuperappKitCore.isInitialized) {
                WebLogger.log("SuperappKit was already initialized!")
                return
            }

            // Recorded before any other setup step; a failure here is ignored and does not stop
            // initialization.
            runCatching {
                PerformanceTracker.startTime = SystemClock.elapsedRealtime()
            }

            SuperappKitCore.init(config.settings, deps, components)

            // Init host resolver
            val vkHost = b2_2.a
            HostResolver.actualVkHost = vkHost
            HostResolver.oldVkHost = vkHost
            HostResolver.updateHostListener = SuperappApiCore::setVKHostInternal

            // The listener is added before the first setHost call, so the initial host and later
            // host updates reach HostResolver the same way.
            val setHost = HostResolver::setHost
            SuperappApiCore.hostInitializer.listeners.add(setHost)
            setHost(b2_2.a)

            VkClientAuthLib.setConfig(config.authConfig)

            val togglesConfig = config.settings.togglesConfig
            TogglesInitializer(config.settings.appContext, config.settings.executorProvider).init(togglesConfig)

            // This cast throws unless the auth config context is the Application itself.
            val application = config.authConfig.context as Application
            val settings = config.settings
            SuperappLogger.init(
                application,
                settings.appInfo.appName,
                settings.appInfo.appId,
                settings.storageDir,
                settings.debugConfig.logLevel
            )

            val appInfo = config.settings.appInfo
            // The account update runs on the shared executor rather than on the calling thread.
            SuperappBrowserCore.executor.execute {
                PersonalProfilesController(application, appInfo)
                    .updateActiveAccounts()
            }

            // The crash handler is installed only when logging is disabled. If reading the
            // application key fails, the existing default handler stays in place.
            if (!config.settings.isLoggingEnabled) {
                runCatching {
                    val applicationKey = OAuthUtils.getApplicationKey(application)
                    Thread.setDefaultUncaughtExceptionHandler(SuperappExceptionHandler(applicationKey))
                }
            }

            runCatching { PerformanceTracker.init(application) }

            // This is the last host assignment in the sequence. The toggle is read after
            // TogglesInitializer has run above.
            val host = if (SakFeatures.Type.FEATURE_CHOOSE_HOST.isEnabled()) "vk.ru" else "vk.com"
            SuperappApiCore.setVKHostInternal(host)
        }
    }

}
