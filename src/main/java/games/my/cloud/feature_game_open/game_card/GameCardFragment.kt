/*
 * Shows one game's card screen. It loads the game named by the "gameId" argument through the view
 * model, then fills in the title, description, parameters, tags, launchers and a preview video
 * from flows the view model emits. handleScreenEvent turns the view model's screen events into
 * navigation calls or an info dialog. A player is built in onViewCreated and attached to the video
 * view, paused in onStop and released in onDestroyView, and PlayerEventListener swaps the still
 * preview for the video and toggles the video controls. Results from other screens ("spanCount",
 * "TARIFF_PICKER_SUCCESS") and the "SHOULD_PLAY" argument start the play action again.
 */
package games.my.cloud.feature_game_open.game_card

import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import games.my.cloud.R
import games.my.cloud.base.Navigation2
import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.extentions.checkAccess
import games.my.cloud.base.extentions.dp
import games.my.cloud.base.extentions.hide
import games.my.cloud.base.extentions.setClickable
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.base.extentions.show
import games.my.cloud.base.extentions.showInfo
import games.my.cloud.feature_game_open.adapters.GameLauncher
import games.my.cloud.feature_game_open.adapters.LauncherAdapter
import games.my.cloud.feature_game_open.adapters.TagAdapter
import games.my.cloud.feature_game_open.adapters.TagItem
import games.my.cloud.feature_game_open.databinding.FragmentGameCardBinding
import games.my.cloud.repositories.games.GameCard
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import javax.inject.Inject
import games.my.cloud.base.BuildConfig as DeviceInfo

class GameCardFragment : CopyrightItem<FragmentGameCardBinding>() {

    override val viewModel: GameCardViewModel by viewModels()

    /**
     * Read lazily on first access, so the arguments must already hold "gameId"; a missing key
     * yields 0.
     */
    private val gameId by lazy {
        requireArguments().getInt("gameId")
    }

    private val tagAdapter by lazy {
        TagAdapter(viewModel::onCategoryClicked)
    }

    private val launcherAdapter by lazy {
        LauncherAdapter(viewModel::onLauncherClicked)
    }

    /**
     * Non-null only between onViewCreated and onDestroyView; every use goes through ?. so a late
     * click or callback does nothing once it is cleared.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Holds the last "spanCount" result; an equal value arriving again is ignored, so the same
     * result does not start play twice.
     */
    var lastSpanCount: Int? = null
    private val playerListener = PlayerEventListener()

    @Inject
    lateinit var navigation: Navigation2

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGameCardBinding
        get() = FragmentGameCardBinding::inflate

    override fun handleScreenEvent(screenEvent: ScreenEvent) {
        // Any event that is not a BaseScreenFragment throws ClassCastException here; the when
        // below matches only its subtypes.
        screenEvent as BaseScreenFragment
        when (screenEvent) {
            is BaseScreenFragment.ShowInfo -> {
                requireContext().showInfo(null)
            }
            is BaseScreenFragment.CheckAccess -> {
                checkAccess(screenEvent.type, viewModel)
            }
            is BaseScreenFragment.OpenGameQueue -> {
                navigation.navigate(R.id.action_global_gameQueueFragment, bundleOf("gameId" to screenEvent.gameId))
            }
            BaseScreenFragment.OpenLaunchers -> {
                navigation.navigate(R.id.action_gameCardFragment_to_gameLaunchersFragmentLocal, bundleOf("gameId" to gameId))
            }
            is BaseScreenFragment.OpenOnlyMail -> {
                navigation.navigate(R.id.action_gameCardFragment_to_onlyMailFragment, bundleOf("gameName" to screenEvent.gameName))
            }
            is BaseScreenFragment.OpenFilter -> {
                navigation.navigate(R.id.action_gameCardFragment_to_filterFragment, bundleOf("searchString" to screenEvent.searchString))
            }
            is BaseScreenFragment.OpenRewardAsk -> {
                navigation.navigate(R.id.action_gameCardFragment_to_rewardAskFragment, bundleOf("gameId" to screenEvent.gameId))
            }
            BaseScreenFragment.OpenAuth -> {
                // Arguments are kept so the game card can resume playing after authorization
                arguments?.putAll(bundleOf("gameId" to gameId, "SHOULD_PLAY" to true))
                // setLaunchers reads and clears "SHOULD_PLAY" once launchers arrive, so play
                // starts again only once after returning.
                navigation.navigate(R.id.action_global_AuthFragment)
            }
            is BaseScreenFragment.ShowPopUp -> {
                // An empty title falls back to the default popup title string; the subtitle is
                // passed as is.
                navigation.navigate(R.id.action_gameCardFragment_to_popUpFragment, bundleOf("POPUP_TITLE" to screenEvent.title.ifEmpty { getString(R.string.game_popup_title) }, "POPUP_SUBTITLE" to screenEvent.subtitle))
            }
            is BaseScreenFragment.LoadGame -> {
                viewModel.loadGameData(screenEvent.gameId)
            }
            BaseScreenFragment.OpenPopUp -> {
                navigation.navigate(R.id.action_gameCardFragment_to_popUpFragment)
            }
            BaseScreenFragment.OpenTariffPicker -> {
                navigation.navigate(R.id.action_gameCardFragment_to_tariffPickerFragment, bundleOf("showCallToAction" to true))
            }
            BaseScreenFragment.OpenOverlimits -> {
                navigation.navigate(R.id.action_gameCardFragment_to_overlimitsFragment)
            }
        }
    }

    override fun onDestroyView() {
        // The listener is removed before release, so no player callback touches views that are
        // being torn down; binding.video.player is the same instance set in onViewCreated.
        player?.removeListener(playerListener)
        binding.video.player?.release()
        player = null
        super.onDestroyView()
    }

    override fun onStop() {
        // Only pauses, keeping the player prepared, so a later tap resumes from the same position.
        if (player?.playWhenReady == true) {
            player?.playWhenReady = false
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Runs on every view creation, including when the view is rebuilt from the back stack.
        viewModel.loadGameData(gameId)
        // Game data is collected only while resumed and launchers while started, with collection
        // suspended below that state; tablet layout is collected for the whole view lifetime.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.gameDataFlow.collect { setGameData(it) }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.launchersFlow.collect { setLaunchers(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tabletLayoutFlow.collect { setTabletLayout(it) }
        }

        player = SimpleExoPlayer.Builder(requireContext()).build().apply {
            // Playback does not start on prepare; it waits for a tap on the video.
            playWhenReady = false
            repeatMode = Player.REPEAT_MODE_OFF
        }
        binding.video.player = player

        binding.videoClicker.setOnClickListener {
            // Toggles: a tap while playing pauses, otherwise it asks for playback.
            player?.let { it.playWhenReady = !it.isPlaying }
        }
        binding.navBack?.setOnClickListener {
            viewModel.markScreenOpened()
            navigation.popBackStack()
        }

        binding.actionPlay.setOnClickListener { viewModel.onPlayClicked(null) }
        binding.actionPlay.setOnFocusChangeListener { _, hasFocus -> binding.actionPlay.isSelected = hasFocus }
        // Returns true, consuming the key, only for a DPAD_UP press whose focus move to the video
        // clicker succeeds; otherwise the key goes on to default handling.
        binding.actionPlay.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_DPAD_UP && event.action == KeyEvent.ACTION_DOWN && binding.videoClicker.requestFocus()
        }
        binding.actionChangeLauncher.setOnClickListener { viewModel.onChangeLauncherClicked() }

        // centerHrz is nullable, so it exists only in some layout variants; there the video height
        // is half the full display height, e.g. 1920 px gives 960 px.
        if (binding.centerHrz != null) {
            val height = Resources.getSystem().displayMetrics.heightPixels
            val layoutParams = binding.video.layoutParams
            layoutParams.height = height / 2
            binding.video.layoutParams = layoutParams
        }
        binding.videoPause.setOnClickListener { player?.pause() }
        binding.videoPlay.setOnClickListener { player?.play() }

        // Each new span count differs from the last one and is passed to onPlayClicked as its
        // argument.
        navigation.getResult<Int>("spanCount").observe(viewLifecycleOwner) {
            if (it != lastSpanCount) {
                lastSpanCount = it
                viewModel.onPlayClicked(lastSpanCount!!)
            }
        }
        (navigation.getResult<Boolean>("TARIFF_PICKER_SUCCESS") as LiveData<Boolean>).observe(viewLifecycleOwner) {
            if (it) {
                viewModel.onPlayClicked(null)
            }
        }

        binding.rvTags?.adapter = tagAdapter
        binding.rvLaunchers?.adapter = launcherAdapter

        arrayOf(binding.actionPlay, binding.actionChangeLauncher, binding.videoPlay, binding.videoPause, binding.videoClicker).setClickable()
        // Focus is requested now and again 300 ms after the view is started, which puts it back on
        // the play button if another view took it meanwhile.
        if (DeviceInfo.IS_TV) {
            binding.actionPlay.requestFocus()
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                delay(300)
                binding.actionPlay.requestFocus()
            }
        }
    }

    private fun setTabletLayout(isTabletLayout: Boolean) {
        if (resources.getBoolean(R.bool.isTablet)) {
            // Example: widthPixels 1200, margin_column_half 40 and margin_view_screen 24 give
            // (1160 - 48) / 2 = 556 px; if dp(316) were 632 px, both buttons get 556 px.
            val maxActionButtonWidth = resources.displayMetrics.widthPixels - resources.getDimension(R.dimen.margin_column_half)
            val padding = resources.getDimension(R.dimen.margin_view_screen)
            val minOf = minOf(dp(316), ((maxActionButtonWidth - padding * 2) / 2).toInt())

            binding.actionPlay.apply {
                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = minOf
                this.layoutParams = layoutParams
            }
            binding.actionChangeLauncher.apply {
                val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.width = minOf
                this.layoutParams = layoutParams
            }
        }
        // The change-launcher button shows only when the tablet-layout flag is true and the build
        // is not for TV.
        binding.actionChangeLauncher.setVisible(isTabletLayout && !DeviceInfo.IS_TV)
    }

    private suspend fun setLaunchers(launchers: List<GameLauncher>) {
        // The flag is cleared before calling onPlayClicked, so later launcher emissions do not
        // start play again.
        if (launchers.isNotEmpty() && arguments?.getBoolean("SHOULD_PLAY", false) == true) {
            arguments?.putBoolean("SHOULD_PLAY", false)
            viewModel.onPlayClicked(null)
        }
        // Only on TV with launchers present. A single launcher sets the button label. Several fill
        // the list and rebind play to launch with the first one, replacing the onPlayClicked(null)
        // listener. Elsewhere nothing changes.
        if (launchers.isNotEmpty() && DeviceInfo.IS_TV) if (launchers.size == 1) {
            var launcherName = launchers.first().name
            // One launcher name maps to a localized string resource, and ".exe" maps to empty,
            // which falls back to the plain play label below.
            launcherName = when (launcherName) {
                "Игровой Центр" -> getString(R.string.launchers_game_center_case)
                ".exe" -> ""
                else -> launcherName
            }
            binding.actionPlay.run {
                text = if (launcherName.isNotEmpty()) getString(R.string.game_card_play_in, launcherName) else getString(R.string.game_card_play)
            }
        } else {
            launcherAdapter.submitList(launchers)
            binding.actionPlay.setOnClickListener { viewModel.onLauncherClicked(launchers.first()) }
        }
    }

    private suspend fun setGameData(game: GameCard?) {
        // A null emission leaves the screen unchanged.
        game ?: return
        val video = game.video
        // Without a video, its controls are hidden, and the video view becomes INVISIBLE rather
        // than GONE, so it still takes its layout space.
        if (!video.isNullOrEmpty()) {
            player?.apply {
                // Builds a progressive media source straight from the video URL, with a null user
                // agent passed to the data source factory.
                setMediaSource(ProgressiveMediaSource.Factory(DefaultDataSourceFactory(requireContext(), null as String?)).createMediaSource(MediaItem.fromUri(Uri.parse(video))))
                prepare()
                addListener(playerListener)
            }
        } else {
            binding.videoPlay.visibility = View.GONE
            binding.videoClicker.visibility = View.GONE
            binding.video.visibility = View.INVISIBLE
        }
        binding.gameTitle.text = game.title
        binding.gameDescription.text = Html.fromHtml(game.description, Html.FROM_HTML_MODE_LEGACY)
        binding.gamepadAvailableIcon.setVisible(game.gamepad)
        val genres = game.genres

        if (DeviceInfo.IS_TV && genres.isNotBlank()) {
            // Genres are split on ", " and only those listed in supported_genres become tags, in
            // their original order.
            val tags = genres.split(", ").filter { it in resources.getStringArray(R.array.supported_genres) }
            tagAdapter.submitList(tags.map(::TagItem))
        }
        var params = getString(R.string.game_card_params_format_single_line, genres, game.platform, game.version)
        // On TV a "supports" text is appended, after " | " when a version is present and on its
        // own otherwise; other devices append nothing.
        params += if (DeviceInfo.IS_TV && game.version.isNotBlank()) {
            " | ${getString(R.string.game_card_supports)}"
        } else if (DeviceInfo.IS_TV) {
            getString(R.string.game_card_supports)
        } else {
            ""
        }
        binding.gameParams.text = params
        // If the single-line format wraps onto more lines, the text is rebuilt with the multi-line
        // format and the same suffix rule.
        if (binding.gameParams.lineCount > 1) {
            params = getString(R.string.game_card_params_format, genres, game.platform, game.version)
            params += if (DeviceInfo.IS_TV && game.version.isNotBlank()) {
                " | ${getString(R.string.game_card_supports)}"
            } else if (DeviceInfo.IS_TV) {
                getString(R.string.game_card_supports)
            } else {
                ""
            }
            binding.gameParams.text = params
        }
        Glide.with(binding.preview.context).load(game.image).into(binding.preview)
        // A locked game shows the maintenance view and disables both action buttons.
        binding.gameMaintenance?.visibility = if (game.locked) View.VISIBLE else View.GONE
        binding.actionPlay.isEnabled = !game.locked
        binding.actionChangeLauncher.isEnabled = !game.locked
    }

    /**
     * true hides the preview image and both background layers; false shows them again.
     */
    private fun setPreviewVisible(isPlaying: Boolean) {
        binding.bgPreviewLinear.run { setVisible(!isPlaying) }
        binding.bgPreviewRadial.run { setVisible(!isPlaying) }
        binding.preview.run { setVisible(!isPlaying) }
    }

    private inner class PlayerEventListener : Player.Listener {
        /**
         * On error all video controls are hidden and the preview stays as it was.
         */
        override fun onPlayerError(error: PlaybackException) {
            binding.videoClicker.hide()
            binding.videoPlay.hide()
            binding.videoPause.hide()
        }

        /**
         * Once a frame is drawn, the clicker and play control appear and the pause control stays
         * hidden.
         */
        override fun onRenderedFirstFrame() {
            binding.videoClicker.show()
            binding.videoPlay.show()
            binding.videoPause.hide()
        }

        override fun onPlaybackStateChanged(state: Int) {
            // On end the preview is shown again and the player rewinds and stops, so the next tap
            // plays from the start.
            if (state == Player.STATE_ENDED) {
                setPreviewVisible(false)
                player?.seekTo(0)
                player?.playWhenReady = false
            }
            // The buffering bar shows only while buffering and playback is requested.
            binding.bufferingBar.setVisible(state == Player.STATE_BUFFERING && player?.playWhenReady == true)
        }

        override fun onIsPlayingChanged(playing: Boolean) {
            // Starting playback hides the preview and buffering bar; pausing does not bring the
            // preview back, only reaching the end does.
            if (playing) {
                setPreviewVisible(true)
                binding.bufferingBar.visibility = View.GONE
            }
        }
    }
}
