package com.vk.superapp

import android.app.Application
import android.content.Context
import app.core.SuperappUtils
import authbridge.DefaultSuperappAuthBridge
import bridges.AdBridge
import bridges.ServiceBridge
import bridges.SuperappApiBridge
import bridges.UiBridge
import bridges.UiRouterBridge
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.bridges.SuperappAnalyticsBridge
import com.vk.superapp.core.SuperappSettings
import java.util.concurrent.ThreadPoolExecutor
import kotlinx.coroutines.CoroutineScope

/** The mini-app SDK once started: its settings, its API and the bridges its code reaches. */
object SuperappKitCore {

    /** The host's UI the SDK opens screens through. */
    class Dependencies(val uiRouter: UiRouterBridge, val ui: UiBridge)

    class Components(
        val api: SuperappApiBridge,
        val coroutineScope: CoroutineScope,
        val analytics: SuperappAnalyticsBridge,
        val serviceBridge: ServiceBridge,
        val adBridge: AdBridge,
    )

    @Volatile
    var isInitialized = false
        private set

    private var application: Application? = null

    /**
     * The SDK state belongs to one Application: another one (a new process; under Robolectric each
     * test's) starts it afresh, while a second start for the same one still fails.
     */
    fun forgetOtherApplication(context: Context) {
        if (application !== context.applicationContext) isInitialized = false
    }

    fun init(settings: SuperappSettings, deps: Dependencies, components: Components) {
        application = settings.appContext
        SuperappBrowserCore.settings = settings
        (runCatching { SuperappUtils.superappAuth }.getOrNull() as? AuthCallback)?.let(AuthLib::removeAuthCallback)
        SuperappUtils.superappAuth = DefaultSuperappAuthBridge(settings.appContext)
        SuperappUtils.superappApi = components.api
        SuperappUtils.superappLinksBridge = bridges.DefaultLinksBridge()
        SuperappUtils.internalScope = components.coroutineScope
        SuperappUtils.superappAnalytics = components.analytics
        SuperappUtils.superappServiceBridge = components.serviceBridge
        SuperappUtils.superappAdBridge = components.adBridge
        SuperappUtils.superappUiRouter = deps.uiRouter
        SuperappUtils.superappUi = deps.ui
        SuperappUtils.superappInternalUi = superapp.SuperappInternalUiImpl()
        SuperappUtils.superappImage = images.DefaultImageBridge()
        SuperappApiCore.init(settings)
        val executor = settings.executorProvider.getExecutorService() as ThreadPoolExecutor
        settings.deviceIdProvider.providers.forEach { it.initialize(settings.appContext, executor) }
        isInitialized = true
    }
}
