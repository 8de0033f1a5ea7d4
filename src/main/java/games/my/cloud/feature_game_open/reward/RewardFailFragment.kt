/*
 * Shows why getting an ad reward failed, choosing the title and text from the error argument that
 * RewardAskFragment sets. Both buttons only navigate back. For noReward, the subtitle ends with a
 * coloured email line. Tapping it asks the shared RewardSharedViewModel to build an email intent,
 * which comes back as a ShowIntent event and is launched through a system chooser. Any other error
 * value, or none, leaves the layout's own texts in place.
 */
package games.my.cloud.feature_game_open.reward

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import databinding.FragmentRewardFailBinding
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.Navigation2
import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.extentions.handleError
import javax.inject.Inject

class RewardFailFragment : PlanCancelScreenEvent() {
    companion object {
        const val initialValue = 0

        /**
         * Sits in the companion yet can reach the private viewModel, since a companion object may
         * use its class's private members.
         */
        fun onSendEmailClicked(fragment: RewardFailFragment) {
            fragment.viewModel.showEmailIntent()
        }
    }

    @Inject
    lateinit var navigation: Navigation2

    /**
     * Same activity-scoped instance as RewardAskFragment's, the one that held the failReason
     * passed in here.
     */
    private val viewModel by activityViewModels<RewardSharedViewModel>()
    override fun bindingInflater() = FragmentRewardFailBinding::inflate

    override fun getSharedViewModel(): BaseViewModel<*> = viewModel

    override fun onScreenEvent(screenEvent: ScreenEvent) {
        screenEvent as RewardEvent
        when (screenEvent) {
            is RewardEvent.Error -> handleError(null, viewModel)
            is RewardEvent.ShowIntent -> context?.startActivity(Intent.createChooser(screenEvent.intent, "Отправить письмо..."))
            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        binding!!.actionRetry.setOnClickListener { navigation.back() }
        binding!!.actionLibrary.setOnClickListener { navigation.back() }
        // let is applied without a safe call, so error may be null. The nullable String equals
        // returns false for null, and then neither branch runs.
        arguments?.getString("error").let { error ->
            if (error.equals("noAds", ignoreCase = false)) {
                binding!!.titleTV.text = getString(R.string.error_ad_no_ads)
            } else if (error.equals("noReward", ignoreCase = false)) {
                val isGettingEmail = getString(R.string.error_ad_no_reward_email)
                val spanText = SpannableString.valueOf(
                    getString(R.string.error_ad_no_reward_subtitle) + "\n" + isGettingEmail)
                // Example: subtitle abc and email line xy give abc, a newline, then xy. The start
                // is 4 and the span runs from 4 to 6, so only the email line is coloured.
                // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncoloured.
                val emailStartPos = spanText.indexOf(isGettingEmail)
                val emailColor = ForegroundColorSpan(resources.getColor(R.color.indigo_text, null))
                spanText.setSpan(
                    emailColor, emailStartPos, (emailStartPos + isGettingEmail.length),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding!!.subtitleTV.text = spanText
                // The whole subtitle is clickable, not just its coloured email part.
                binding!!.subtitleTV.setOnClickListener { onSendEmailClicked(this) }
                binding!!.titleTV.text = getString(R.string.error_ad_no_reward)
                // Retry and library both only go back, so the no-reward case keeps a single
                // button, relabelled as OK.
                binding!!.actionLibrary.visibility = View.GONE
                binding!!.actionRetry.text = getString(R.string.error_ad_action_ok)
            }
        }

        return v
    }
}
