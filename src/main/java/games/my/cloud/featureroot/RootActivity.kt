/*
 * Hosts the app's single-activity shell: a navigation host with a bottom navigation bar, a global
 * error panel, deep-link handling and several SDK hooks. onCreate may force display scaling on
 * landscape screens, inflates the layout, runs an SDK-mode login from launch extras, attaches
 * Navigation2 to the nav controller and wires the destination listener, error observer, update
 * check and rewarded-video listener. Incoming URLs go through onNewIntent to CloudRepository, and
 * a session-result file left in app storage is sent in onResume. checkAuth rebuilds the bottom
 * menu for the current login state, and resetNavigationDestination recreates the current screen
 * after auth changes.
 */
package games.my.cloud.featureroot

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.AdaptiveIconDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.navigation.NavigationBarView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.ironsource.mediationsdk.IronSource
import com.squareup.moshi.Moshi
import com.vk.api.sdk.VK
import databinding.RootBinding
import games.my.cloud.R
import games.my.cloud.base.BuildConfig
import games.my.cloud.base.ErrorGlobalTypes
import games.my.cloud.base.ErrorMessage
import games.my.cloud.base.Navigation2
import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.base.exception.NoPlanException
import games.my.cloud.base.exception.NoRegException
import games.my.cloud.base.extentions.extGone
import games.my.cloud.base.extentions.extVisible
import games.my.cloud.feature_game_open.reward.RewardSharedViewModel
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.feedback.FeedbackRepository
import games.my.cloud.repositories.feedback.GameSessionFile
import games.my.cloud.repositories.intents.CloudRepository
import games.my.cloud.repositories.user.UserRepository
import games.my.mrgs.MRGSDevice
import games.my.mrgs.authentication.mygames.MRGSMyGames
import games.my.mrgs.billing.MRGSBilling
import java.io.File
import java.io.FileInputStream
import java.nio.charset.Charset
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scaling.ScaleFactors
import timber.log.Timber

class RootActivity : BaseRootActivity() {
    companion object {
        /**
         * Position in the bottom menu, not a menu item id, that checkAuth selects when the current
         * destination has no mapped tab.
         */
        const val DEFAULT_DESTINATION = 0

        /** Gives the rewarded videos' server the device's OpenUDID. */
        @JvmStatic
        fun sendOpenUdid(activity: RootActivity, openUdid: String) {
            // Launched on lifecycleScope, which runs on the main dispatcher, so the call happens
            // on the main thread even when the UDID callback arrives on another thread.
            activity.lifecycleScope.launch {
                IronSource.setRewardedVideoServerParameters(mapOf("openudid" to openUdid))
            }
        }
    }

    @Inject
    lateinit var navigation: Navigation2

    @Inject
    lateinit var authRepository: AuthRepository

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var intentRepository: CloudRepository

    @Inject
    lateinit var feedbackRepository: FeedbackRepository

    lateinit var binding: RootBinding

    /**
     * Keeps the current destination, the global error value and its retry action, so these survive
     * configuration changes.
     */
    private val rootViewModel: RootViewModel by viewModels()
    private val rewardViewModel: RewardSharedViewModel by viewModels()
    /**
     * Lazy because the NavHostFragment only exists once setContentView has run in onCreate.
     */
    private val navController by lazy { findNavController(R.id.navHostFragment) }

    /**
     * Latch: set when the library screen is first shown and never reset, so later destination
     * changes keep retrying the library load until it reports loaded.
     */
    private var libraryOpened = false

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the theme applies to the first inflated views.
        setTheme(R.style.Theme_MyGamesCloud)
        super.onCreate(savedInstanceState)
        // Only phones are locked to portrait; tablets and TV devices keep free rotation.
        if (!resources.getBoolean(R.bool.isTablet) && !resources.getBoolean(R.bool.isTV)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val config = resources.configuration
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE && !FeatureFlags.scalingDisabled) {
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(displayMetrics)
            val checkList = ScaleFactors.factors
            val width = displayMetrics.widthPixels / displayMetrics.xdpi
            val height = displayMetrics.heightPixels / displayMetrics.ydpi
            // Physical diagonal in inches, from pixel sizes divided by the per-axis dpi the
            // display reports.
            val screenSizeInches = sqrt(width.pow(2).toDouble() + height.pow(2))
            val baseDensity = displayMetrics.densityDpi
            // Density recomputed from the diagonal: 2400x1080 pixels at xdpi=ydpi=400 gives 6 by
            // 2.7 inches, a 6.58 inch diagonal over 2631.8 pixels, so 400 dpi.
            val scaleDensity = sqrt((displayMetrics.widthPixels.toDouble().pow(2) + displayMetrics.heightPixels.toDouble().pow(2))) / screenSizeInches
            // Scaling only kicks in when the system density is at least 1.3 times the measured
            // one; with densityDpi 560 and the measured 400 the ratio is 1.4, so it applies.
            if (baseDensity / scaleDensity >= 1.3) {
                var indexNearestValue = 1
                var distance = Double.MAX_VALUE
                // Converted to a scale factor relative to 160 dpi: 400 becomes 2.5, and the loop
                // picks the ScaleFactors.factors entry closest to it, keeping the earlier entry on
                // a tie because the test is strictly less than.
                val targetDensity = scaleDensity / DisplayMetrics.DENSITY_DEFAULT
                for ((index, i) in checkList.withIndex()) {
                    val cur = abs(targetDensity - i)
                    if (cur < distance) {
                        indexNearestValue = index
                        distance = cur
                    }
                }
                val density = checkList[indexNearestValue].toFloat()

                displayMetrics.density = density
                displayMetrics.scaledDensity = density
                // Overwrites the activity's resources metrics, so every later dp and sp
                // conversion, including the inflation below, uses the chosen factor.
                resources.displayMetrics.setTo(displayMetrics)
                Timber.d("Forced scaling enabled, scaling factor: $density")
            }
        }
        val binding = RootBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        VK.login(this) { }

        lifecycleScope.launch {
            if(FeatureFlags.IS_SDK) {
                // In SDK mode an AUTH_CODE extra means a new login is handed over, so any existing
                // session is logged out first; the next block then always sees a logged-out state
                // and authorizes with that code.
                var redirectUri = intent.extras?.getString("AUTH_CODE", null)
                if(redirectUri != null) {
                    if(authRepository.isLoggedIn()) {
                        authRepository.logout()
                    }
                }
            }
            if (FeatureFlags.IS_SDK) {
                if (!authRepository.isLoggedIn()) {
                    // Logged-out SDK mode restyles the bar: own colour and height, 36dp icons and
                    // no labels.
                    binding.bnvRoot?.setBackgroundResource(R.color.vkplay_bottom_nav)
                    binding.bnvRoot?.updateLayoutParams {
                        height = resources.getDimensionPixelSize(R.dimen.bottom_nav_bar_height_vkplay)
                    }
                    binding.bnvRoot?.itemIconSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36.0f, resources.displayMetrics).toInt()
                    binding.bnvRoot?.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_UNLABELED
                    var authToken = intent.extras?.getString("AUTH_CODE", null)
                    if(authToken != null) {
                        try {
                            authRepository.authorize(authToken)
                            userRepository.loadUser()
                        } catch (e: Exception) {
                            // A NoRegException means the account needs registering; any other
                            // failure shows the network error with no retry action.
                            if(e is NoRegException) {
                                registerUser()
                            } else {
                                showError(null)
                            }
                        } finally {
                            // Runs on success and failure alike so the current screen is rebuilt
                            // for the new auth state.
                            resetNavigationDestination()
                        }
                    } else {
                        showError(null)
                    }
                }
            }
            // Attached in this coroutine, after the SDK login above has finished, so navigation
            // done through Navigation2 waits for the login.
            navigation.attach(navController)
            // On a recreated activity setupNavigation runs from onRestoreInstanceState instead.
            if (savedInstanceState == null) {
                setupNavigation()
            }
        }

        navController.addOnDestinationChangedListener { _, destination, _ ->
            if (destination.id == R.id.libraryFragment) libraryOpened = true
            if (libraryOpened && !rootViewModel.libraryLoader.isLoaded()) rootViewModel.libraryLoader.load()

            Timber.d("destination: ${destination.displayName}")
            // The bottom bar is hidden on the full-screen and flow destinations listed here and
            // shown on every other destination.
            binding.bnvRoot?.isVisible = when (destination.id) {
                R.id.gameCardFragment -> false
                R.id.splashFragment -> false
                R.id.promoCodeFragment -> false
                R.id.evaluateFragment -> false
                R.id.reasonFragment -> false
                R.id.feedbackSuccessFragment -> false
                R.id.filterFragment -> false
                R.id.feedbackOtherFragment -> false
                R.id.onboardingFragment -> false
                R.id.libraryCategoryFragment -> false
                R.id.profileFragment -> false
                R.id.gameLaunchersFragmentLocal -> false
                R.id.settingsPaymentsFragment -> false
                R.id.settingsPaymentsDetailsFragment -> false
                R.id.settingsSessionsFragment -> false
                R.id.tariffCurrentFragment -> false
                R.id.tariffBuyFragment -> false
                R.id.tariffPickerFragment -> false
                R.id.buyOnWebFragment -> false
                R.id.tariffTypePickerFragment -> false
                R.id.paymentPickerFragment -> false
                R.id.backToHourFragment -> false
                R.id.gameQueueFragment -> false
                R.id.planCancelOtherFragment -> false
                R.id.planCancelMoneyFragment -> false
                R.id.planCancelFinalFragment -> false
                R.id.planCancelMainFragment -> false
                R.id.authFragment -> false
                R.id.popUpFragment -> false
                R.id.discountFragment -> false
                R.id.settingsNotificationsFragment -> false
                R.id.offerwallFragment -> false
                R.id.offerwallRewardSuccessFragment -> false
                else -> true
            }
            // A real change of screen drops the previous screen's error and retry action;
            // re-entering the same destination keeps them.
            if(rootViewModel.currentDestinationId != destination.id) {
                rootViewModel.mutableError.value = null
                rootViewModel.retryAction = null
            }
            rootViewModel.currentDestinationId = destination.id
            // Screens with text input resize the window for the keyboard; all others pan instead.
            if(destination.id == R.id.promoCodeFragment || destination.id == R.id.authFragment || destination.id == R.id.planCancelOtherFragment) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            } else {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            }
        }

        // An external logout rebuilds the bottom menu for the logged-out state.
        MRGSMyGames.getInstance().setOnExternalLogoutListener {
            checkAuth()
        }

        // Renders the global error: null hides the panel, NETWORK gets the network texts and every
        // other type the technical ones.
        rootViewModel.error.observe(this) {
            if (it == null) {
                binding.errorContainer.extGone()
                return@observe
            }

            val data = when (it) {
                ErrorGlobalTypes.NETWORK -> ErrorMessage(
                    resources.getString(R.string.error_network_title),
                    resources.getString(R.string.error_network_text),
                )

                else -> ErrorMessage(
                    resources.getString(R.string.error_tech_title),
                    resources.getString(R.string.error_tech_text),
                )
            }
            binding.errorTitle.text = data.title
            binding.errorText.text = data.text

            binding.errorContainer.extVisible()

            // Read when the error is emitted, which is why showError stores the retry action
            // before setting the error; the retry button is only shown when an action exists.
            val action = rootViewModel.retryAction
            binding.errorRetry.extVisible(action != null)
            binding.errorRetry.setOnClickListener {
                action?.invoke()
            }
        }

        MRGSBilling.getInstance().restoreTransaction()

        //Google in-app update
        if (!BuildConfig.DEBUG && !FeatureFlags.IS_SDK) {
            val updateManager: AppUpdateManager = AppUpdateManagerFactory.create(this)
            val appUpdateInfoTask = updateManager.appUpdateInfo
            appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))) {
                        updateManager.startUpdateFlow(appUpdateInfo, this, AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE))
                    }
                }
            }
        }
        // The UDID arrives asynchronously and is passed to the rewarded-video server parameters
        // through sendOpenUdid.
        MRGSDevice.getInstance().getOpenUDID { openUdid -> sendOpenUdid(this, openUdid) }
        IronSource.setRewardedVideoListener(RewardSharedViewModel.RewardedVideoListener(rewardViewModel))

        // Replays the launching intent through onNewIntent after a 500 ms delay, so a deep link
        // that started the activity is handled the same way as one that arrives later.
        lifecycleScope.launchWhenCreated {
            val intent = intent
            if (intent == null) return@launchWhenCreated
            delay(500)
            runOnUiThread {
                onNewIntent(intent)
            }
        }
    }

    override fun onBackPressed() {
        // Clears the repository's pending intent data when leaving by back press, as onDestroy
        // does.
        intentRepository.clear()
        super.onBackPressed()
    }

    override fun onDestroy() {
        navigation.detach()
        intentRepository.clear()
        super.onDestroy()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.d("intent ${intent?.action}")
        Timber.d("intent code param ${intent!!.data?.getQueryParameter("code")}")
        // Routing is by substring of the whole URL string; intents without a data URL are ignored.
        val url = intent.dataString
        if (url.isNullOrEmpty()) {
            return
        }
        // Only two exceptions lead somewhere: a missing plan opens the current tariff screen and
        // missing auth opens the auth screen; any other exception is only logged.
        val exceptionHandler = CoroutineExceptionHandler { _, e ->
            Timber.e(e)

            when (e) {
                is NoPlanException -> navigation.navigate(R.id.action_global_tariffCurrentFragment)
                is NoAuthException -> navigation.navigate(R.id.action_global_AuthFragment)
            }
        }
        lifecycleScope.launch(exceptionHandler) {
            // Checks run in order and the first match wins, so a URL containing both "plans" and
            // "code" only opens plans.
            when {
                url.contains("plans") -> {
                    intentRepository.openPlans()
                }

                url.contains("code") -> {
                    val code = intent.data?.getQueryParameter("code")!!
                    // Passes "xiaomi" as extra data when the URL contains it, otherwise an empty
                    // string.
                    val data = if (url.contains("xiaomi")) "xiaomi" else ""
                    intentRepository.handleAuthCode(code, data)
                    // After the code is exchanged the menu is rebuilt and the current screen
                    // recreated so both reflect the new login.
                    checkAuth()
                    resetNavigationDestination()
                }

                url.contains("remote-gamepad-mode") -> {
                    val host = intent.data?.getQueryParameter("host")
                    val port = intent.data?.getQueryParameter("port")
                    val mode = intent.data?.getQueryParameter("remote-gamepad-mode")

                    // The gamepad connection starts only when host, port and mode are all present
                    // and non-empty.
                    if (!host.isNullOrEmpty() && !port.isNullOrEmpty() && !mode.isNullOrEmpty()) {
                        intentRepository.connectRemoteGamepad(host, port, mode)
                    }
                }

                url.contains("openGame") -> {
                    val gameId = intent.data?.getQueryParameter("gameId")
                    gameId?.let { intentRepository.openGame(gameId.toInt()) }
                }
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Pairs with the savedInstanceState check in onCreate so the bottom bar is wired exactly
        // once per activity instance.
        setupNavigation()
    }

    override fun onResume() {
        super.onResume()
        val path = applicationContext.filesDir
        val f = File(path, "session_result.json")
        lifecycleScope.launch(Dispatchers.IO) {
            runCatching {
                // The file is a handoff left in app storage; when it is absent, nothing happens.
                if (!f.exists()) return@launch
                val stream = FileInputStream(f)
                val bytes = ByteArray(stream.available())
                stream.read(bytes)
                stream.close()
                val json = String(bytes, Charset.forName("UTF-8"))
                val adapter = Moshi.Builder().build().adapter(GameSessionFile::class.java)
                    .nullSafe()
                val gameSessionFile = adapter.fromJson(json)
                // An unparsable-to-null body or a sessionId of 0 is discarded without sending.
                if (gameSessionFile == null || gameSessionFile.sessionId == 0L) {
                    f.delete()
                    return@launch
                }

                val info = feedbackRepository.sendGameSession(gameSessionFile)
                // Deleted only after sendGameSession returns, so a failed send leaves the file for
                // the next onResume.
                f.delete()

                // Navigation must happen on the main thread; the library screen receives the send
                // result under "stopInfo".
                withContext(Dispatchers.Main) {
                    navigation.navigate(R.id.action_global_libraryFragment, bundleOf("stopInfo" to info))
                }
            }.onFailure { Timber.e(it) }
        }
    }

    fun setupNavigation() {
        // Binds the bar to the nav controller before checkAuth fills the menu.
        binding.bnvRoot?.setupWithNavController(navController)
        checkAuth()
    }

    override fun checkAuth() {
        lifecycleScope.launch {
            // The menu is cleared first so repeated calls rebuild it instead of appending items.
            binding.bnvRoot?.menu?.clear()
            if (FeatureFlags.IS_SDK) {
                var menu = binding.bnvRoot?.menu
                binding.bnvRoot?.setItemIconTintList(null)
                // SDK mode builds tabs from the TABS_NAMES extra in the given order; unknown names
                // are skipped and get no id.
                intent.getStringArrayListExtra("TABS_NAMES")?.let { tabs ->
                    // Item ids only advance for tabs that were actually added
                    var index = 0
                    for (tab in tabs) {
                        when (tab) {
                            "profile" -> if (menu != null) {
                                menu.add(Menu.NONE, index++, Menu.NONE, "")?.let {
                                    setupMenuItem(it, "profile", null)
                                }
                            }
                            "chat" -> if (menu != null) {
                                menu.add(Menu.NONE, index++, Menu.NONE, "")?.let {
                                    setupMenuItem(it, "chat", R.drawable.ic_play_chat)
                                }
                            }
                            "home" -> if (menu != null) {
                                menu.add(Menu.NONE, index++, Menu.NONE, "")?.let {
                                    setupMenuItem(it, "home", R.drawable.ic_play_home)
                                }
                            }
                            "live" -> if (menu != null) {
                                menu.add(Menu.NONE, index++, Menu.NONE, "")?.let {
                                    setupMenuItem(it, "live", R.drawable.selector_play_live)
                                }
                            }
                            "cloud" -> if (menu != null) {
                                menu.add(Menu.NONE, index++, Menu.NONE, "")?.let {
                                    setupMenuItem(it, "cloud", R.drawable.ic_play_cloud)
                                }
                            }
                        }
                    }
                }
            } else {
                // Non-SDK mode inflates the standard menu and drops either the auth tab or the
                // settings tab depending on the login state.
                binding.bnvRoot?.inflateMenu(R.menu.menu_bottom_nav)

                val menu = binding.bnvRoot?.menu ?: return@launch

                val isLoggedIn = authRepository.isLoggedIn()
                if (isLoggedIn) {
                    menu.removeItem(R.id.authFragment)
                } else {
                    menu.removeItem(R.id.settingsMainFragment)
                }

                val destinationId = navController.currentDestination?.id
                val itemToSelect = when (destinationId) {
                    R.id.helpFragment -> 1
                    R.id.settingsMainFragment -> 2
                    else -> DEFAULT_DESTINATION
                }

                // getItem takes a position, so the values 1 and 2 above are positions in the menu
                // left after the removal.
                menu.getItem(itemToSelect).isChecked = true
            }
        }
    }

    /**
     * Glide target that turns the loaded avatar into the tab icon.
     */
    class AvatarTarget(private val item: MenuItem, private val activity: RootActivity) : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // On API 26 and later the image becomes the foreground of an adaptive icon with no
            // background; older versions pad it by 10dp on each side.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                item.icon = AdaptiveIconDrawable(null, resource)
            } else {
                val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, activity.resources.displayMetrics).toInt()
                item.icon = InsetDrawable(resource, dp, dp, dp, dp)
            }
        }

        /**
         * Clearing the load leaves the current icon in place.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
            // noop
        }
    }

    fun setupMenuItem(item: MenuItem, string: String, icon: Int?) {
        // A null icon keeps whatever icon the item already has.
        icon?.let { item.setIcon(it) }
        item.setOnMenuItemClickListener(TabClickListener(this, string))
        when (string) {
            "profile" -> {
                val extras = intent.extras
                if (extras != null) {
                    val stringId: String? = extras.getString("user_id")
                    if(stringId != null) {
                        // With a user_id extra, the avatar is loaded with a circular crop into
                        // AvatarTarget, and the bundled profile drawable is set as the icon.
                        val path = "https://avatars.example/avatar/$stringId.jpeg"
                        val request = Glide.with(this).load(path).circleCrop()
                        request.into(AvatarTarget(item, this))
                        item.icon = ResourcesCompat.getDrawable(resources, R.drawable.ic_play_profile, null)
                    }
                }
            }
            "live" -> item.icon?.mutate()?.alpha = 155
            "cloud" -> item.isChecked = true
        }
    }

    /**
     * Registration failures are only logged; the current screen is recreated when the attempt
     * completes either way.
     */
    override fun registerUser() {
        lifecycleScope.launchWhenCreated {
            async {
                runCatching { userRepository.register() }.onFailure { Timber.e(it) }
            }.invokeOnCompletion {
                resetNavigationDestination()
            }
        }
    }

    /**
     * Every call reports a NETWORK error whatever the cause; the retry action is stored before the
     * error value so the observer reads the matching action.
     */
    override fun showError(retry: (() -> Unit)?) {
        val errorType = ErrorGlobalTypes.NETWORK
        rootViewModel.retryAction = retry
        rootViewModel.mutableError.value = errorType
    }

    /**
     * Pops the current destination, inclusive, and navigates to the same id, so its fragment is
     * recreated; with no current destination nothing happens.
     */
    private fun resetNavigationDestination() {
        navController.currentDestination?.id?.let {
            navController.popBackStack(it, true)
            navController.navigate(it, null, null, null)
        }
    }
}
