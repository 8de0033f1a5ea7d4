/*
 * Base class for bottom-sheet dialog screens that inflate a view binding and pass events from a
 * view model to the subclass. onCreateDialog adds a show listener that expands the sheet and, if
 * isFullScreen is set, gives it full height. onCreateView inflates the binding, which is kept
 * until onDestroyView. onViewCreated subscribes to the view model's events, and each event goes to
 * handleEvents. StateCallback dismisses a fragment once its sheet reaches the hidden state.
 */
package games.my.cloud.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import viewmodel.DefaultViewModelFactories

abstract class BaseBottomSheetDialogFragment<T : ViewBinding, S : BaseEvent> : BottomSheetDialogFragment() {

    /** The screen's view models are built through the app's component. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> T
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window gives
     * null.
     */
    var binding: T? = null
    abstract val isFullScreen: Boolean
    abstract val viewModel: BaseViewModel<S>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            // Expand the sheet once shown, stretching it to full height when requested
            it.setOnShowListener { dialogInterface ->
                val bottomSheet = (dialogInterface as BottomSheetDialog)
                    .findViewById<View>(games.my.cloud.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
                // Setting the height alone is not enough: the params are assigned back so the
                // sheet view lays out again at MATCH_PARENT.
                if (isFullScreen) {
                    val params = bottomSheet.layoutParams
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    bottomSheet.layoutParams = params
                }
                // The sheet is forced to the expanded state on show, so it does not stop at its
                // peek height.
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the framework attaches the returned root to the
        // container itself.
        binding = bindingInflater.invoke(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding's views are not kept alive by the fragment, which can
        // outlive its view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner, so events stop when the view is destroyed and the observer
        // is dropped with it.
        viewModel.getEvents().observe(viewLifecycleOwner) { event ->
            handleEvents(event)
        }
    }

    abstract fun handleEvents(event: S)

    /** Closes [fragment] once its sheet is swiped away. */
    class StateCallback(private val fragment: BaseBottomSheetDialogFragment<*, *>, private val behavior: BottomSheetBehavior<View>) :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Only STATE_HIDDEN leads to dismiss; dragging, settling, collapsed and expanded
            // states are ignored.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) fragment.dismiss()
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
    }
}
