/*
 * Splash screen that turns view-model events into navigation or dialogs. When the view model
 * reports a restriction, it shows a geo error view and a looping bundled video. onViewCreated
 * observes isRestricted, and each true value builds a fresh ExoPlayer kept in player.
 * onDestroyView releases the player held by the video view.
 */
package games.my.cloud.feature_splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.R
import games.my.cloud.base.BaseFragment
import games.my.cloud.base.BuildConfig
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.showDialog
import games.my.cloud.base.extentions.visible
import games.my.cloud.feature_splash.databinding.FragmentSplashBinding
import javax.inject.Inject

@AndroidEntryPoint
class SplashFragment : BaseFragment<FragmentSplashBinding, PlanCancelScreenEvent>() {
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSplashBinding = FragmentSplashBinding::inflate
    override val viewModel: SplashViewModel by viewModels()

    @Inject
    lateinit var navigation: Navigation2

    /**
     * Kept so a later true value can release the previous player before a new one is built. It is
     * null before the first restriction and after the view is destroyed.
     */
    private var player: ExoPlayer? = null

    override fun handleEvents(screenEvent: PlanCancelScreenEvent) {
        when (val event = screenEvent as PlanCancelScreenEvent) {
            is PlanCancelScreenEvent.ShowDialog -> showDialog(event.dialog, viewModel)
            PlanCancelScreenEvent.NavigateToLibrary -> navigation.navigate(R.id.action_splashFragment_to_libraryFragment)
            PlanCancelScreenEvent.CheckRestrictions -> viewModel.makeChecks()
            // On TV builds this navigates straight to the onboarding TV destination id; on other
            // builds it uses the phone action.
            PlanCancelScreenEvent.NavigateToOnboarding -> navigation.navigate(if (BuildConfig.IS_TV) R.id.onboardingTVFragment else R.id.action_splashFragment_to_onboardingFragment)
            PlanCancelScreenEvent.NavigateToDiscount -> navigation.navigate(R.id.action_splashFragment_to_discountFragment)
        }
    }

    /**
     * Raises the logo by half the platform status_bar_height dimension; for example, a 48px status
     * bar gives a 24px bottom margin. If the resource is missing, its id is 0 and the margin is 0.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result = super.onCreateView(inflater, container, savedInstanceState)
        val container = binding!!.splashLogo
        val lp = container.layoutParams as ViewGroup.MarginLayoutParams
        val statusBarHeight: Int
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        lp.bottomMargin = statusBarHeight / 2
        container.layoutParams = lp
        return result
    }

    override fun onDestroyView() {
        binding!!.video.player?.release()
        player = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.run {
            // The checks run only when the flag is exactly false; a null or true value skips them.
            if (isRestricted.value == false) {
                makeChecks()
            }
        }
        // The video and the error view show and hide together with the flag.
        viewModel.isRestricted.observe(viewLifecycleOwner) { isRestricted ->
            binding!!.video.visible = isRestricted
            binding!!.geoError.visible = isRestricted
            if (isRestricted) {
                // Any earlier player is released first, so repeated true values leave no
                // unreleased player behind.
                player?.release()
                player = ExoPlayer.Builder(requireContext()).build().also { player ->
                    player.playWhenReady = true
                    player.repeatMode = Player.REPEAT_MODE_ALL
                }
                binding!!.video.player = player

                val context = requireContext()
                // This source is opened only to resolve the bundled clip's uri and is closed right
                // after the uri is read; playback reads through the factory-built source.
                val dataSource = RawResourceDataSource(context)
                    .apply {
                        open(
                            DataSpec(
                                RawResourceDataSource.buildRawResourceUri(R.raw.geo_not_available)
                            )
                        )
                    }

                val dataSourceFactory = DefaultDataSourceFactory(context)
                val videoSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(dataSource.uri!!.also { dataSource.close() }))
                // prepare starts loading, and the clip then plays and loops on its own because
                // playWhenReady and REPEAT_MODE_ALL were set when the player was built.
                player?.let {
                    it.setMediaSource(videoSource)
                    it.prepare()
                }
            }
        }
    }
}
