/*
 * Shows a modal dialog for choosing a tariff plan, backed by TypeViewModel. On view creation it
 * reads the TariffInfoData argument and makes the view model the MRGS billing delegate. If billing
 * is available it requests product info for the SKUs, and otherwise it shows a toast. It then
 * wires the plan tiles and observes the view model's price and loading values. Events from the
 * base dialog go through handleEvents, which logs errors, passes plan purchases back to the view
 * model or navigates.
 */
package games.my.cloud.feature_tariff.type_picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.R
import games.my.cloud.base.BaseModalDialog
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.visible
import games.my.cloud.feature_tariff.databinding.FragmentTariffTypePickerBinding
import games.my.cloud.feature_tariff.picker.TariffInfoData
import games.my.mrgs.billing.MRGSBilling
import games.my.mrgs.billing.MRGSBillingEntities
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class TariffTypePickerFragment :
    BaseModalDialog<FragmentTariffTypePickerBinding, TariffTypeEvent>() {

    private val typeViewModel by viewModels<TypeViewModel>()

    @Inject
    lateinit var navigation: Navigation2

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTariffTypePickerBinding
        get() = FragmentTariffTypePickerBinding::inflate

    override val viewModel: TypeViewModel get() = typeViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)

        // requireArguments throws when no arguments were set, and the force-unwrap throws when
        // "info" is missing.
        val data = requireArguments().getParcelable<TariffInfoData>("info")!!

        // set up MRGS billing
        MRGSBilling.getInstance().setDelegate(viewModel)

        // The delegate is set before requestProductsInfo, so the view model is already registered
        // when results come back.
        if (MRGSBilling.getInstance().isBillingAvailable(requireContext())) {
            val request = MRGSBillingEntities.MRGSBankProductsRequest()
            // The consumable SKU goes under the "cons" group, and the year and month subscription
            // SKUs go under "subs".
            request.add(listOf(data.consumableSku), "cons")
            request.add(
                listOf(
                    data.yearSubscriptionSku,
                    data.monthSubscriptionSku
                ), "subs"
            )
            MRGSBilling.getInstance().requestProductsInfo(request)
        } else {
            Toast.makeText(
                requireContext(),
                "Billing is not supported",
                Toast.LENGTH_LONG
            ).show()
        }

        // update UI
        val binding = binding!!
        // Each tile gets its own listener instance, all built from the same plan data.
        binding.bgHour.setOnClickListener(PlanClickListener(this, data))
        binding.bgMonth.setOnClickListener(PlanClickListener(this, data))
        binding.bgYear.setOnClickListener(PlanClickListener(this, data))
        binding.loadingBg.setOnClickListener(PaymentClickListener())

        // These observers use the fragment itself as lifecycle owner and write each value straight
        // into its text view.
        viewModel.hourValue.observe(this) { binding.hourValueFix.text = it }
        viewModel.monthValue.observe(this) { binding.monthValueFix.text = it }
        viewModel.yearValue.observe(this) { binding.yearValueFix.text = it }
        // One loading flag shows or hides both the overlay background and the progress indicator
        // together.
        viewModel.loading.observe(this) {
            binding.loadingBg.visible = it
            binding.loading.visible = it
        }

        return root
    }

    override fun handleEvents(screenEvent: TariffTypeEvent) {
        when (screenEvent) {
            is TariffTypeEvent.Error -> Timber.e(screenEvent.throwable)
            is TariffTypeEvent.BuyPlan -> viewModel.buyPlanClicked(screenEvent.planId)
            is TariffTypeEvent.OpenTariffBuy -> navigation.navigate(
                R.id.action_tariffTypePickerFragment_to_tariffBuyFragment,
                bundleOf("ARG_URL" to screenEvent.url)
            )
            // OpenLibrary is matched without is, so it is a single object with no payload.
            TariffTypeEvent.OpenLibrary -> navigation.navigate(
                R.id.action_global_libraryFragment
            )
        }
    }
}
