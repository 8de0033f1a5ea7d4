/*
 * Shows a screen whose title is built from a string resource and the game name in the arguments,
 * with a fixed phrase in that title coloured yellow. Two buttons send the user to the injected
 * router's games and plans destinations. Failures reach the screen from OnlyMailViewModel as
 * OnlyMailEvent.Error and go to handleError along with that same view model.
 */
package games.my.cloud.feature_game_open.only_mail

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.Navigation2
import games.my.cloud.base.ScreenEvent
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_game_open.databinding.FragmentOnlyMailBinding

import javax.inject.Inject

class OnlyMailFragment : BaseScreenFragment() {

    private val viewModel by viewModels<OnlyMailViewModel>()

    /**
     * Read once, on first access. requireArguments throws if the fragment was created without an
     * arguments bundle.
     */
    private val gameName by lazy {
        requireArguments().getString("gameName", "")
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentOnlyMailBinding
        get() = FragmentOnlyMailBinding::inflate

    /**
     * The cast throws ClassCastException for any event that is not an OnlyMailEvent. The when
     * covers every case because Error is the sealed class's only subtype.
     */
    override fun handleScreenEvent(screenEvent: ScreenEvent) = when (val event = screenEvent as OnlyMailEvent) {
        is OnlyMailEvent.Error -> {
            handleError(event.throwable, viewModel)
        }
    }

    @Inject
    lateinit var router: Navigation2

    override fun getViewModel(): BaseViewModel<out ScreenEvent> {
        return viewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        val title = getString(R.string.only_mail_title, gameName)
        val spannableTitle: Spannable = SpannableString.valueOf(title)
        // Highlight the plan phrase inside the title
        val startIndex = spannableTitle.indexOf(ACTION)
        spannableTitle.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.yellow, null)),
            startIndex,
            startIndex + ACTION.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.title.text = spannableTitle
        // The router is only used inside the click handlers, so injection only has to finish
        // before the first tap.
        binding.actionGames.setOnClickListener {
            router.openGames()
        }
        binding.actionPlans.setOnClickListener {
            router.openPlans()
        }
        return view
    }

    companion object {
        private const val ACTION = "Вашем тарифе"

        const val NO_FLAGS = 0
    }
}
