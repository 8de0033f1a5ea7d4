/*
 * Shows a TV onboarding screen that streams a video over HTTP behind a skip button, covered by a
 * spinner while the view model reports loading. renderContent builds the player and then composes
 * the UI, and a button press goes to viewModel.onNextPressed. The view model's resulting events
 * reach handleEvents: Finished navigates to the library and Error goes to handleError. The
 * exoPlayer field is shared state: it is assigned during composition, paused in onPause, and
 * stopped and released in onDestroy, so the first composition must run before either lifecycle
 * call.
 */
package games.my.cloud.feature_onboarding.tv

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.viewModels
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import games.my.cloud.R
import games.my.cloud.base.BaseComposeFragment
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.OnboardingTVButton
import games.my.cloud.base.ui.theme.ThemeColors
import javax.inject.Inject

internal class OnboardingTVFragment : BaseComposeFragment<OnboardingTVState>() {

    override val viewModel: OnboardingTVViewModel by viewModels()

    @Inject
    internal lateinit var navigation: Navigation2

    /**
     * The progressive video stream given to the media source below.
     */
    private val videoUrl = "https://cdn.example/video/onboarding_1m.mp4"

    /**
     * Assigned only inside renderContent; onPause and onDestroy read it afterwards.
     */
    private lateinit var exoPlayer: ExoPlayer

    @Composable
    override fun renderContent() {
        val mContext = LocalContext.current
        // The initial value of true shows the overlay and hides the button until the loading flow
        // first emits.
        val loadingState by viewModel.loading.collectAsState(true)
        // remember keyed on the context keeps one player across recompositions; a new context
        // builds a new player and rebinds the field to it.
        exoPlayer = remember(mContext) {
            SimpleExoPlayer.Builder(mContext).build()
                .apply {
                    // Uses plain HTTP fetching with 10000 ms connect and read timeouts and a user
                    // agent built from the package name.
                    val dataSourceFactory: DataSource.Factory = DefaultHttpDataSource.Factory()
                        .setUserAgent(Util.getUserAgent(mContext, mContext.packageName))
                        .setConnectTimeoutMs(10000)
                        .setReadTimeoutMs(10000)

                    val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(Uri.parse(videoUrl)))

                    // The source is set before prepare so that prepare has media to buffer.
                    setMediaSource(mediaSource)
                    addListener(OnboardingTVPlayerListener(this@OnboardingTVFragment))
                    // prepare only buffers; playback starts later, in onGloballyPositioned.
                    prepare()
                }
        }

        SetFragmentComposition(isLoading = loadingState) { viewModel.onNextPressed() }
    }

    @Composable
    @OptIn(ExperimentalComposeUiApi::class)
    fun SetFragmentComposition(isLoading: Boolean, onNextPressed: () -> Unit) {
        val focusRequester = remember { FocusRequester() }
        // The label is held in state, starting from the skip string, so a new value would
        // recompose the button.
        val nextTextState = remember { mutableStateOf(getString(R.string.onboarding_tv_skip)) }

        Surface(color = ThemeColors.primaryDark) {
            // The factory runs once and binds the shared player; the controller is hidden so only
            // the button takes remote input.
            AndroidView(
                factory = { context ->
                    PlayerView(context).apply {
                        player = exoPlayer
                        useController = false
                    }
                },
                modifier = Modifier.onGloballyPositioned {
                    // This runs on each positioning pass, so play and focus are requested every
                    // time the view is laid out, not just once.
                    exoPlayer.play()
                    focusRequester.requestFocus()
                }
            )
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                OnboardingTVButton(
                    text = nextTextState.value,
                    modifier = Modifier.heightIn(min = 50.dp)
                        .widthIn(min = 180.dp)
                        .align(Alignment.Bottom)
                        .padding(end = 48.dp, bottom = 34.dp)
                        .alpha(if (isLoading) 0f else 1f)
                        .focusable()
                        .focusRequester(focusRequester)
                        .onKeyEvent {
                            // Back on the onboarding screen closes the activity
                            when {
                                // Only Back is consumed; other keys return false so they pass on
                                // to the button's own click handling.
                                it.key == Key.Back -> {
                                    activity?.finish()
                                    true
                                }

                                else -> false
                            }
                        },
                    onClick = { onNextPressed() }
                )
            }
            // Declared after the video and the row, so this full-size box draws over both while
            // loading.
            if (isLoading) {
                Box(modifier = Modifier.fillMaxSize().background(ThemeColors.gradientEnd)) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = ThemeColors.accent,
                        strokeWidth = 2.dp,
                    )
                }
            }
        }
    }

    /**
     * The when covers both event types, Error and Finished.
     */
    override fun handleEvents(screenEvent: OnboardingTVState) {
        when (screenEvent) {
            is OnboardingTVState.Error -> handleError(screenEvent.throwable, viewModel)
            is OnboardingTVState.Finished -> {
                navigation.navigate(R.id.action_onboardingTVFragment_to_libraryFragment)
            }
        }
    }

    /**
     * Pausing keeps the buffered media, so playback can resume from the same position.
     */
    override fun onPause() {
        super.onPause()
        exoPlayer.pause()
    }

    /**
     * stop halts loading, then release frees the player; the player can't be used after this
     * point.
     */
    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.stop()
        exoPlayer.release()
    }
}
