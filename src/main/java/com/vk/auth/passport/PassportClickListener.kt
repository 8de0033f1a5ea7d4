/*
 * Handles three click actions chosen by id. Id 0 reloads the passport through its view's
 * presenter, id 1 submits the entered code to the check presenter, and any other id hides the
 * keyboard and activates the typed promocode. Each branch casts target, and where used its
 * presenter, to the types it expects.
 */
package com.vk.auth.passport

import android.os.IBinder
import android.text.Editable
import android.view.View
import com.vk.auth.verification.base.BaseCheckFragment
import com.vk.auth.verification.base.BaseCheckPresenter2
import games.my.cloud.base.extentions.TextFormattingKt
import games.my.cloud.feature_settings.promocode.PromocodeFragment
import games.my.cloud.feature_settings.promocode.PromocodeViewModel

class PassportClickListener(
    val target: Any,
    val id: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(id) {
            0 -> ((target as VkBasePassportView).presenter as VkBasePassportPresenter).loadPassport(true, true)
            1 -> {
                val fragment = target as BaseCheckFragment<*>
                (fragment.presenter as BaseCheckPresenter2<*>).onContinueClick(fragment.code)
            }
            else -> {
                val fragment = target as PromocodeFragment
                val activity = fragment.requireActivity()
                // binding!! throws NullPointerException if the fragment's binding is null at click
                // time.
                val windowToken: IBinder = fragment.binding!!.promocode.windowToken
                // The keyboard is hidden before activation starts.
                TextFormattingKt.hideKeyboard(activity, windowToken)
                val model: PromocodeViewModel = fragment.viewModel
                val text: Editable? = fragment.binding!!.promocode.text
                // A null text becomes an empty string, so activatePromocode always receives a
                // non-null value.
                model.activatePromocode(text?.toString() ?: "")
            }
        }
    }
}
