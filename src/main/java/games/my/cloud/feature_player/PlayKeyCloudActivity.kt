package games.my.cloud.feature_player

import android.graphics.PixelFormat
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import databinding.PlayKeyMenuBinding
import di.PlayerComponent
import games.my.cloud.R
import games.my.cloud.base.BuildConfig
import games.my.cloud.base.DaggerApplication
import games.my.cloud.base.extentions.gone
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.repositories.user.UserRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import net.playkey.android.PlaykeyMainActivity
import overlay.OverlayLayout
import timber.log.Timber

class PlayKeyCloudActivity : PlaykeyMainActivity() {

    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Non-null only while the overlay window is attached, from onStart until onStop; callbacks
     * check it before touching views.
     */
    private var menuBinding: PlayKeyMenuBinding? = null

    /**
     * Flags flip on each menu callback and survive onStop, so a restarted overlay shows the last
     * known state.
     */
    private var keyboardOn = false
    private var consoleOn = false
    private var gamepadOn = false
    private var configuratorOn = false
    private var videoStretchOn = false
    
    private var withOverlay: Boolean = true

    /**
     * Main.immediate runs work already on the main thread without reposting; SupervisorJob stops
     * one failed child from cancelling the rest.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException if the application is not a DaggerApplication or its component
        // is not a PlayerComponent.
        val pkApplication = applicationContext as DaggerApplication

        val pkComponent = pkApplication.component() as PlayerComponent
        // Must run before userRepository is read, or the lateinit access throws.
        pkComponent.inject(this)
    }

    override fun onDestroy() {
        coroutineScope.cancel()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()

        // TV builds never show the overlay; elsewhere a missing "withOverlay" extra means show it.
        withOverlay = if (BuildConfig.IS_TV) false else intent.getBooleanExtra(defaultFlag, true)

        if (withOverlay) {
            val root = OverlayLayout(this)

            layoutInflater.inflate(R.layout.playkey_overlay, root, true)

            // Separate window over the activity; FLAG_NOT_FOCUSABLE leaves input focus with the
            // game window beneath.
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.LAST_APPLICATION_WINDOW,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT
            ).apply {
                // With TOP|RIGHT gravity, x counts from the right edge and y from the top.
                gravity = Gravity.TOP or Gravity.RIGHT
                horizontalMargin = 0f
                verticalMargin = 0f
                x = 0
                y = 0
            }

            root.setPadding(0, 0, 0, 0)

            // getIdentifier returns 0 when the system dimen is absent; the offset then stays 0.
            val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")

            if (statusBarHeightId > 0) {
                val h = resources.getDimensionPixelSize(statusBarHeightId)

                Timber.d("old way statusBarHeight found $h")

                // Pushes the overlay below the status bar, e.g. a 63 px bar puts its top at y =
                // 63.
                params.y = h
            } else {
                Timber.d("old way statusBarHeight not found")
            }

            val navBarHeightId = resources.getIdentifier("navigation_bar_height", "dimen", "android")

            if (navBarHeightId > 0) {
                val h = resources.getDimensionPixelSize(navBarHeightId)

                Timber.d("old way navBarHeight found $h")

                // Moves the overlay that many pixels in from the right edge.
                params.x = h
            } else {
                Timber.d("old way navBarHeight not found")
            }

            // Added here and removed in onStop, so each start adds exactly one overlay window.
            windowManager.addView(root, params)

            menuBinding =
                PlayKeyMenuBinding.bind(root.findViewById(R.id.outerContainer)).also { binding ->
                    binding.menuExpand.setOnClickListener {
                        // Rotation doubles as the expanded flag: 0 collapsed, 180 expanded.
                        // Collapsing goes through updateMenuVisibility, which resets it to 0.
                        if (binding.menuExpand.rotation == 0f) {
                            binding.menuExpand.rotation = 180f
                            binding.menuVideoStretch.setVisible(true)
                            binding.menuQuit.setVisible(true)
                        } else {
                            updateMenuVisibility()
                        }
                    }
                    binding.menuQuit.setOnClickListener {
                        // Hides the menu at once, since its window stays until onStop.
                        binding.menuContainer.setVisible(false)
                        finish()
                    }
                    // Clicks only request a toggle; flags and icons change in the callbacks
                    // registered below.
                    binding.menuKeyboard.setOnClickListener { getMenu().toggleVirtualKeyboard() }
                    binding.menuConsole.setOnClickListener { getMenu().toggleDebugConsole() }
                    binding.menuVirtualGamepad.setOnClickListener { getMenu().toggleVirtualGamepad() }
                    binding.menuConfigurator.setOnClickListener { getMenu().toggleConfigurator() }
                    binding.menuVideoStretch.setOnClickListener { getMenu().toggleVideoStretch() }
                }

            // setup callbacks

            getMenu().setVirtualKeyboardToggleCallback {

                // Flips locally instead of reading the menu's state, so it relies on one callback
                // per actual toggle.
                keyboardOn = !keyboardOn

                menuBinding?.let { binding ->
                    if (keyboardOn) {
                        binding.menuKeyboard.setImageResource(R.drawable.ic_playkey_menu_key_on)
                    }
                    else {
                        binding.menuKeyboard.setImageResource(R.drawable.ic_playkey_menu_key_off)
                    }
                }
            }

            getMenu().setDebugConsoleToggleCallback {

                consoleOn = !consoleOn

                menuBinding?.let { binding ->
                    if (consoleOn) {
                        binding.menuConsole.setImageResource(R.drawable.ic_playkey_menu_console_on)
                    }
                    else {
                        binding.menuConsole.setImageResource(R.drawable.ic_playkey_menu_console_off)
                    }
                }
            }

            getMenu().setVirtualGamepadToggleCallback {

                gamepadOn = !gamepadOn

                menuBinding?.let { binding ->
                    if (gamepadOn) {
                        binding.menuVirtualGamepad.setImageResource(R.drawable.ic_playkey_menu_gamepad_v2_on)
                    }
                    else {
                        binding.menuVirtualGamepad.setImageResource(R.drawable.ic_playkey_menu_gamepad_v2_off)
                    }
                }
            }

            getMenu().setConfiguratorToggleCallback {

                configuratorOn = !configuratorOn

                menuBinding?.let { binding ->
                    if (configuratorOn) {
                        binding.menuConfigurator.setImageResource(R.drawable.ic_playkey_menu_configurator_on)
                    }
                    else {
                        binding.menuConfigurator.setImageResource(R.drawable.ic_playkey_menu_configurator_off)
                    }
                }
            }

            getMenu().setVideoStretchToggleCallback {

                videoStretchOn = !videoStretchOn

                menuBinding?.let { binding ->
                    if (videoStretchOn) {
                        binding.menuVideoStretch.setImageResource(R.drawable.ic_playkey_menu_video_stretch_on)
                    }
                    else {
                        binding.menuVideoStretch.setImageResource(R.drawable.ic_playkey_menu_video_stretch_off)
                    }
                }
            }

            // show the current state of each toggle

            menuBinding?.let { binding ->
                if (keyboardOn) {
                    // Redraws icons from the surviving flags, since the binding is recreated on
                    // every start.
                    binding.menuKeyboard.setImageResource(R.drawable.ic_playkey_menu_key_on)
                }
                else {
                    binding.menuKeyboard.setImageResource(R.drawable.ic_playkey_menu_key_off)
                }
            }

            menuBinding?.let { binding ->
                if (consoleOn) {
                    binding.menuConsole.setImageResource(R.drawable.ic_playkey_menu_console_on)
                }
                else {
                    binding.menuConsole.setImageResource(R.drawable.ic_playkey_menu_console_off)
                }
            }

            menuBinding?.let { binding ->
                if (gamepadOn) {
                    binding.menuVirtualGamepad.setImageResource(R.drawable.ic_playkey_menu_gamepad_v2_on)
                }
                else {
                    binding.menuVirtualGamepad.setImageResource(R.drawable.ic_playkey_menu_gamepad_v2_off)
                }
            }

            menuBinding?.let { binding ->
                if (configuratorOn) {
                    binding.menuConfigurator.setImageResource(R.drawable.ic_playkey_menu_configurator_on)
                }
                else {
                    binding.menuConfigurator.setImageResource(R.drawable.ic_playkey_menu_configurator_off)
                }
            }

            menuBinding?.let { binding ->
                if (videoStretchOn) {
                    binding.menuVideoStretch.setImageResource(R.drawable.ic_playkey_menu_video_stretch_on)
                }
                else {
                    binding.menuVideoStretch.setImageResource(R.drawable.ic_playkey_menu_video_stretch_off)
                }
            }

            // Starts collapsed, showing only toggles that are on.
            updateMenuVisibility()

        }

    }

    override fun onStop() {

        if (withOverlay) {
            menuBinding?.let { binding ->
                windowManager.removeViewImmediate(binding.root.rootView)
                // Nulling makes later toggle callbacks skip view updates until the next onStart
                // binds again.
                menuBinding = null
            }
        }
        super.onStop()
    }

    private fun updateMenuVisibility() {
        menuBinding?.let { binding ->
            binding.menuContainer.setVisible(!configuratorOn)
            binding.menuKeyboard.setVisible(keyboardOn)
            binding.menuConsole.setVisible(consoleOn)
            binding.menuVirtualGamepad.setVisible(gamepadOn)
            binding.menuConfigurator.setVisible(configuratorOn)
            binding.menuVideoStretch.gone()
            binding.menuExpand.rotation = 0f
            binding.menuQuit.gone()
        }
    }

    companion object {
        private const val defaultFlag = "withOverlay"
    }
}
