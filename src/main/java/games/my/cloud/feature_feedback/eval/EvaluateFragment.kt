/*
 * Shows the figures of a finished session from the "stopInfo" argument (ping, duration, lost
 * frames and bitrate) and lets the user rate it with a rating bar. Screen events from the view
 * model arrive in handleEvents. Sending passes the bar's current stars and the session id back to
 * the view model. LowRating opens the reason screen, Submitted opens the success screen, and Close
 * returns to the library. While sendingState is true, a loading overlay covers the screen, and
 * tapping it goes to CloseClickListener.
 */
package games.my.cloud.feature_feedback.eval

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.R
import games.my.cloud.base.BaseFragment
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.feature_feedback.databinding.FragmentFeedbackEvaluateBinding
import games.my.cloud.repositories.feedback.RepoGameStopInfo
import javax.inject.Inject
import kotlin.math.roundToInt

@AndroidEntryPoint
class EvaluateFragment : BaseFragment<FragmentFeedbackEvaluateBinding, EvaluateState>() {

    @Inject
    lateinit var navigation: Navigation2

    /**
     * Read lazily on first use, after the arguments are attached; it throws if "stopInfo" is
     * missing or is not a RepoGameStopInfo.
     */
    private val stopInfo: RepoGameStopInfo by lazy {
        requireArguments().getParcelable<Parcelable>("stopInfo")!! as RepoGameStopInfo
    }

    override val viewModel: EvaluateViewModel by viewModels()

    @SuppressLint("StringFormatInvalid")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding!!) {
            pingValue.text = getString(R.string.feedback_ping_format, stopInfo.ping)
            timeValue.text = getTimeString(stopInfo.duration)
            lostFramesValue.text = getString(R.string.feedback_lost_frames_format, stopInfo.lostFrames)
            bitrateValue.text = getString(R.string.feedback_bitrate_format, stopInfo.bitrate)
        }
        binding!!.actionMiss.setOnClickListener { viewModel.onMissClicked() }
        binding!!.ratingBar.onRatingBarChangeListener = RatingBarListener(this)
        binding!!.loadingBg.setOnClickListener(CloseClickListener())
        // True shows both the overlay and the spinner, and false hides them, so the two always
        // change together.
        viewModel.sendingState.observe(viewLifecycleOwner) {
            binding!!.loadingBg.setVisible(it)
            binding!!.loading.setVisible(it)
        }
    }

    override fun handleEvents(screenEvent: EvaluateState) {
        when (screenEvent) {
            is EvaluateState.Error -> handleError(screenEvent.throwable, viewModel)
            // The float rating is rounded to whole stars before it is passed on, so 2.5 is sent as
            // 3 and 2.4 as 2.
            EvaluateState.LowRating -> navigation.navigate(
                R.id.action_evaluateFragment_to_reasonFragment,
                bundleOf("stopInfo" to stopInfo, "rating" to binding!!.ratingBar.rating.roundToInt())
            )
            EvaluateState.Submitted -> navigation.navigate(
                R.id.action_evaluateFragment_to_feedbackSuccessFragment
            )
            // The rating is read from the bar when the event is handled, not when it was produced.
            EvaluateState.Sending -> {
                viewModel.onRatingChanged(
                    sessionId = stopInfo.sessionId,
                    stars = binding!!.ratingBar.rating
                )
            }
            EvaluateState.Close -> navigation.navigate(R.id.action_global_libraryFragment)
        }
    }

    private fun getTimeString(seconds: Long): String {
        // Zero gets a fixed string because the builder would otherwise stay empty.
        return if (seconds == 0L) {
            "0 сек"
        } else {
            val builder = StringBuilder()
            val hours = seconds / 60 / 60
            if (hours > 0) builder.append(hours).append(" ч")
            // Gives the minutes left within the current hour: 3725 s gives 1 h, 2 min and 5 s,
            // with the seconds dropped, so the result is "1 ч 2 мин".
            val minutes = seconds % 3600 / 60
            if (minutes > 0) {
                if (builder.isNotEmpty()) builder.append(" ")
                builder.append(minutes).append(" мин")
            }
            // Seconds are only shown for sessions shorter than an hour
            val sec = seconds % 60
            if (sec > 0 && hours == 0L) {
                if (builder.isNotEmpty()) builder.append(" ")
                builder.append(sec).append(" сек")
            }
            builder.toString()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFeedbackEvaluateBinding

            = FragmentFeedbackEvaluateBinding::inflate
}
