package games.my.cloud.feature_tariff.type_picker

import android.view.View
import games.my.cloud.R
import games.my.cloud.feature_tariff.picker.TariffInfoData

/**
 * A tapped row of the type picker buys its product: the hour pack, the month or the year
 * subscription of [data]. A row whose product the tariff lacks does nothing.
 */
class PlanClickListener(
    private val fragment: TariffTypePickerFragment,
    private val data: TariffInfoData,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val sku = when (v.id) {
            R.id.bgMonth -> data.monthSubscriptionSku
            R.id.bgYear -> data.yearSubscriptionSku
            else -> data.consumableSku
        } ?: return
        fragment.viewModel.sendEvent(TariffTypeEvent.BuyPlan(sku))
    }
}
