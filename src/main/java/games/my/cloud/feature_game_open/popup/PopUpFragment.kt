/*
 * Shows a centered modal dialog whose title and message come from the "POPUP_TITLE" and
 * "POPUP_SUBTITLE" arguments, with the maintenance strings used when either is absent. The
 * positive button only dismisses the dialog. Errors from PopUpViewModel come back as
 * PopUpEvent.Error and are passed on to showError by handleEvents.
 */
package games.my.cloud.feature_game_open.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import games.my.cloud.R
import games.my.cloud.base.BaseModalDialog
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.showError
import games.my.cloud.feature_game_open.databinding.FragmentPopupBinding
import javax.inject.Inject

class PopUpFragment : BaseModalDialog<FragmentPopupBinding, PopUpEvent>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val popUpViewModel: PopUpViewModel by viewModels()

    @Inject
    lateinit var screenHandler: Navigation2

    /**
     * Read lazily on first access, so the arguments bundle is consulted once; the value is null
     * when there are no arguments or the key is missing.
     */
    private val argTitle: String? by lazy {
        arguments?.getString("POPUP_TITLE")
    }

    private val argSubtitle: String? by lazy {
        arguments?.getString("POPUP_SUBTITLE")
    }

    override val viewModel: BaseViewModel<PopUpEvent>
        get() = popUpViewModel

    override fun getDialogType(): BaseModalDialog.DialogType =
        BaseModalDialog.DialogType.CENTER

    override val bindingInflater:
            (LayoutInflater, ViewGroup?, Boolean) -> FragmentPopupBinding = FragmentPopupBinding::inflate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is touched only after super.onCreateView returns, and each binding!! throws
        // if it is still null at that point.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)

        // Fall back to the maintenance texts when no arguments were passed
        val title =
            argTitle ?: getString(R.string.game_maintenance_title)
        val subtitle =
            argSubtitle ?: getString(R.string.game_maintenance_subtitle)

        binding!!.title.text = title
        binding!!.message.text = subtitle
        binding!!.positiveButton.setOnClickListener {
            dismiss()
        }

        return rootView
    }

    /**
     * Because PopUpEvent is sealed, this when is exhaustive, so adding a new event subtype
     * requires a branch here.
     */
    override fun handleEvents(screenEvent: PopUpEvent) =
        when (screenEvent) {
            is PopUpEvent.Error ->
                showError(screenEvent.throwable, popUpViewModel)
        }
}
