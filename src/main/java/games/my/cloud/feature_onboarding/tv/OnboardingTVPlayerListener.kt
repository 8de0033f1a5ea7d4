/*
 * Maps ExoPlayer playback callbacks onto the fragment's view model: buffering shows loading, any
 * other state hides it, and the end of playback or any error advances onboarding.
 */
package games.my.cloud.feature_onboarding.tv

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

internal class OnboardingTVPlayerListener(val fragment: OnboardingTVFragment) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                fragment.viewModel.setLoading(true)
            }
            Player.STATE_ENDED -> {
                fragment.viewModel.onNextPressed()
                fragment.viewModel.setLoading(false)
            }
            else -> {
                fragment.viewModel.setLoading(false)
            }
        }
    }

    /**
     * Errors advance without touching loading, so the flag keeps its last value.
     */
    override fun onPlayerError(error: PlaybackException) {
        fragment.viewModel.onNextPressed()
    }
}
