package games.my.cloud.feature_tariff.type_picker

import android.view.View

/** Takes the taps on the loading overlay, so nothing under it is pressed while a purchase runs. */
class PaymentClickListener : View.OnClickListener {
    override fun onClick(v: View) = Unit
}
