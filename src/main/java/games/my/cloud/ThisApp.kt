package games.my.cloud

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.work.Configuration
import androidx.work.WorkerFactory
import com.google.firebase.FirebaseApp
import com.vk.silentauth.SilentAuthInfo
import com.vk.superapp.SuperappKit
import com.vk.superapp.SuperappKitConfig
import com.vk.superapp.browser.internal.utils.SimpleActivityLifecycleCallbacks
import games.my.cloud.base.DaggerApplication
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.offerwall.OfferwallTaskRepositoryImpl
import games.my.cloud.repositories.user.UserRepository
import games.my.mrgs.MRGSPlatform
import games.my.mrgs.MRGService
import games.my.mrgs.MRGServiceParams
import games.my.mrgs.my.tracker.MRGSMyTrackerParams
import kotlin.jvm.internal.Ref

/**
 * The app's Application: it builds the app's component, which then injects it, every activity
 * and every fragment as they are created, and gives WorkManager the app's worker factory.
 */
class ThisApp : DaggerApplication(), Configuration.Provider {

    lateinit var appComponent: AppComponent

    lateinit var workerFactory: WorkerFactory
    lateinit var offerwallRepository: OfferwallTaskRepositoryImpl
    lateinit var userRepository: UserRepository
    lateinit var authRepository: AuthRepository

    override fun onCreate() {
        super.onCreate()
        appComponent = AppComponent(rk.a_2(this))
        appComponent.injectApp(this)
        registerActivityLifecycleCallbacks(ScreenInjection(appComponent.createSubComponent()))
        startGamesSdk()
        // Firebase, for the analytics events (its app id from the google_app_id resource)
        FirebaseApp.initializeApp(this)
        startVkSdk()
    }

    /**
     * Starts the games SDK (billing, notifications, support, tracker) with the app's ids; its
     * server is the one the SDK's setting names.
     */
    private fun startGamesSdk() {
        val params = MRGServiceParams.init(getString(R.string.mrgs_app_id), getString(R.string.mrgs_app_secret), MRGSPlatform.ANDROID)
        params.setPushIcon("ic_push_mrgs")
        MRGService.service(this, params, MRGSMyTrackerParams.init(getString(R.string.mytracker_app_id)))
    }

    /**
     * Starts the VK SDK (VK sign-in, mini apps); its silent tokens are exchanged through the
     * cloud's VK connection.
     */
    private fun startVkSdk() {
        SuperappKit.initialize(
            SuperappKitConfig.Builder(this)
                .setMyTrackerId(getString(R.string.mytracker_app_id))
                .setSilentTokenExchanger(SilentAuthExchanger(this))
                .build()
        )
    }

    /**
     * Connects the VK account of a silent token to the cloud account: [token] and [userId] get the
     * VK access token and user id the cloud gives; [userId] stays as it is when the call fails.
     */
    suspend fun exchangeSilentToken(info: SilentAuthInfo, token: Ref.ObjectRef<String>, userId: Ref.LongRef) {
        runCatching { offerwallRepository.connectVk(info.token, info.uuid) }
            .onSuccess {
                token.element = it.accessToken
                userId.element = it.userId
            }
    }

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

    override fun component(): Any = appComponent.createGameComponent()

    /**
     * Injects each activity before it is created, and each of its fragments before it is attached.
     */
    private class ScreenInjection(private val component: AppSubComponent) : SimpleActivityLifecycleCallbacks() {

        private val fragments = object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
                component.inject(f)
            }
        }

        override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
            component.inject(activity)
            (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(fragments, true)
        }
    }
}
