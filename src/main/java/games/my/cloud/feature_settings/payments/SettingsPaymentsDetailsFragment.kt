/*
 * Reuses the payments layout to show one payment as three label and value rows: the title is set
 * to the details title, the second list gets a new adapter filled once from the arguments, and the
 * card list is left untouched. Back pops this fragment off the parent's stack on tablets and uses
 * app navigation elsewhere.
 */
package games.my.cloud.feature_settings.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import games.my.cloud.R
import games.my.cloud.base.Navigation2
import games.my.cloud.feature_settings.adelegates.PaymentHistoryDetailsItem
import games.my.cloud.feature_settings.adelegates.paymentHistoryDetailsAdapterDelegate
import games.my.cloud.feature_settings.databinding.FragmentSettingsPaymentsBinding
import javax.inject.Inject
import recycler.ListAdapter

/**
 * A payment's details: what was paid for, when, and the sum (arguments `name`, `time`, `amount`).
 */
class SettingsPaymentsDetailsFragment : Fragment() {

    @Inject
    lateinit var navigation: Navigation2

    private var binding: FragmentSettingsPaymentsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSettingsPaymentsBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was made without arguments, while a single
        // missing key below becomes an empty value.
        val args = requireArguments()
        binding!!.title.setText(R.string.settings_payments_details_title)
        // On a tablet the details were put over the payments in the settings pane.
        binding!!.navBack.setOnClickListener {
            // popBackStack reverses that transaction and shows the payments again, while on a
            // phone the shared navigation goes back.
            if (resources.getBoolean(R.bool.isTablet)) parentFragmentManager.popBackStack() else navigation.back()
        }
        // The rows never change, so they are submitted once, and a re-created view builds a new
        // adapter and submits them again.
        binding!!.list.adapter = ListAdapter(paymentHistoryDetailsAdapterDelegate()).apply {
            submitList(
                listOf(
                    PaymentHistoryDetailsItem(R.string.settings_payments_details_name, args.getString("name").orEmpty()),
                    PaymentHistoryDetailsItem(R.string.settings_payments_details_date, args.getString("time").orEmpty()),
                    PaymentHistoryDetailsItem(R.string.settings_payments_details_amount, args.getString("amount").orEmpty()),
                ),
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
