/*
 * Click listener routed by type: 0 forwards to ActionHolder.handleClick, 1 calls u on target's e2
 * result, 2 empties the edit text's inner field, and any higher value triggers the payment
 * picker's button action.
 */
package app.listeners

import android.view.View
import com.vk.auth.ui.VkAuthExtendedEditText
import games.my.cloud.feature_settings.payment_picker.PaymentPickerFragment

class FragmentClickListener(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(type) {
            0 -> {
                ActionHolder.handleClick(target as ActionHolder, view)
            }
            1 -> {
                ((target as com.vk.auth.loginconfirmation.f_2).e2() as com.vk.auth.loginconfirmation.b_2).u()
            }
            2 -> {
                (target as VkAuthExtendedEditText).a.setText("")
            }
            else -> {
                (target as PaymentPickerFragment).viewModel.onButtonClick()
            }
        }
    }
}
