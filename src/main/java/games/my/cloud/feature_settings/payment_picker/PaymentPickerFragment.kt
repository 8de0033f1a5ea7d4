/*
 * Shows payment methods in a centred modal dialog, with a list adapter fed by the view model's
 * live item list. Tapping an item goes straight to the view model. A delete request notifies the
 * view model and swaps the title and list for a confirmation group, and confirm or cancel swaps
 * them back. Screen states from the view model trigger reloading, delete confirmation, selection
 * or closing.
 */
package games.my.cloud.feature_settings.payment_picker

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.R
import games.my.cloud.base.BaseModalDialog
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.feature_settings.databinding.FragmentPaymentPickerBinding
import javax.inject.Inject
import paymentlist.PaymentMethodAdapter
import androidx.transition.TransitionManager

@AndroidEntryPoint
class PaymentPickerFragment: BaseModalDialog<FragmentPaymentPickerBinding, PaymentPickerState>() {

    @Inject
    lateinit var navigation: Navigation2

    private val paymentViewModel by viewModels<PaymentPickerViewModel>()

    /**
     * Built on first access, which is in onCreateView, so the same adapter instance receives every
     * later list update.
     */
    private val adapter by lazy {
        PaymentMethodAdapter(
            paymentViewModel::onItemClicked,
            {
                paymentViewModel.onItemDeleted(it)
                // The dialog only switches to confirmation here; the confirm button later calls
                // onDeleteConfirm.
                setDeleteMode(true)
            }
        )
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPaymentPickerBinding
        get() = FragmentPaymentPickerBinding::inflate

    override fun getDialogType(): BaseModalDialog.DialogType = BaseModalDialog.DialogType.CENTER

    override val viewModel: PaymentPickerViewModel get() = paymentViewModel

    override fun handleEvents(screenEvent: PaymentPickerState) {
        when(screenEvent) {
            is PaymentPickerState.Error -> handleError(screenEvent.throwable, paymentViewModel)
            PaymentPickerState.Completed -> {
                // With the tablet flag set, the picker closes itself; otherwise it asks navigation
                // to go back.
                if (resources.getBoolean(R.bool.isTablet)) {
                    dismiss()
                } else {
                    navigation.back()
                }
            }
            PaymentPickerState.Loading -> {
                paymentViewModel.loadPaymentData()
            }
            PaymentPickerState.Deleting -> {
                paymentViewModel.onDeleteConfirm()
            }
            is PaymentPickerState.ItemSelected -> {
                paymentViewModel.onItemClicked(screenEvent.cardId)
            }
        }
    }

    // Shows the delete confirmation in place of the title and the list
    fun setDeleteMode(delete: Boolean) {
        // Starts a transition on the root so the visibility changes below animate; binding!!
        // throws if this runs after the view is gone.
        TransitionManager.beginDelayedTransition(binding!!.root, null)
        binding!!.groupDelete.setVisible(delete)
        if (delete) {
            // INVISIBLE rather than GONE keeps the space of the title and list, so the dialog
            // keeps its size while the confirmation shows.
            binding!!.title.visibility = View.INVISIBLE
            binding!!.launchers.visibility = View.INVISIBLE
        } else {
            binding!!.title.visibility = View.VISIBLE
            binding!!.launchers.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Loading starts before the observer is attached; the observer still receives the current
        // items when it starts observing.
        paymentViewModel.loadPaymentData()
        binding!!.launchers.adapter = adapter
        binding!!.actionCancel.setOnClickListener {
            setDeleteMode(false)
        }
        binding!!.actionConfirm.setOnClickListener {
            paymentViewModel.onDeleteConfirm()
            // Returns to normal mode after confirming, restoring the title and list.
            setDeleteMode(false)
        }
        paymentViewModel.paymentItemsView.observe(this) { items ->
            adapter.submitList(items)
        }
        // Lets links in the description text respond to taps.
        binding!!.description.movementMethod = LinkMovementMethod.getInstance()
        return view
    }
}
