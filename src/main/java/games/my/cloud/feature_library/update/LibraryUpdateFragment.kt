package games.my.cloud.feature_library.update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.BaseModalDialog
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.Navigation2 as Navigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_library.databinding.FragmentUpdateBinding
import javax.inject.Inject
import listeners.ActionClickListener
import kotlin.system.exitProcess

@AndroidEntryPoint
class LibraryUpdateFragment : UpdateHiltDialog<FragmentUpdateBinding, LibraryUpdateEvent>() {

    companion object {
        /**
         * Used as the exit status passed to exitProcess in onDestroy.
         */
        const val EXIT_STATUS = 0
    }

    /**
     * Scoped to this dialog and handed to the base class through getViewModel.
     */
    private val libraryViewModel: LibraryUpdateViewModel by viewModels()

    @Inject
    lateinit var navigation: Navigation

    override val viewModel: BaseViewModel<LibraryUpdateEvent>
        get() = libraryViewModel

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentUpdateBinding
        get() = FragmentUpdateBinding::inflate

    override fun getDialogType(): BaseModalDialog.DialogType {
        return BaseModalDialog.DialogType.CENTER
    }

    /**
     * Base teardown runs first, then the process exits with EXIT_STATUS as its status,
     * unless the dialog is only being recreated for a configuration change.
     */
    override fun onDestroy() {
        super.onDestroy()

        // Ends the whole process once the update dialog is destroyed for good
        if (activity?.isChangingConfigurations != true) {
            exitProcess(EXIT_STATUS)
        }
    }

    /**
     * Error is the only event this dialog handles.
     */
    override fun handleEvents(screenEvent: LibraryUpdateEvent) = when (screenEvent) {
        is LibraryUpdateEvent.Error -> handleError(screenEvent.throwable, libraryViewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base call must come first, because binding is only read after it returns.
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding!!.updateAction.setOnClickListener(ActionClickListener(this, 3))
        binding!!.closeButton.setOnClickListener(CloseClickListener())

        return view
    }

    /** Close leaves the dialog, and with it the app (see onDestroy). */
    private inner class CloseClickListener : View.OnClickListener {
        override fun onClick(view: View) = dismiss()
    }
}
