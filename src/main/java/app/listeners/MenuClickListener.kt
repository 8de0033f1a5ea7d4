package app.listeners

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.ui.consent.VkConsentView
import com.vk.auth.ui.password.askpassword.VkAskPasswordView
import com.vk.registration.funnels.RegistrationFunnel
import games.my.cloud.R
import games.my.cloud.feature_game_open.reward.RewardFailFragment
import games.my.cloud.feature_plan_cancel.reason_final.PlanCancelFinalFragment
import games.my.cloud.feature_search.FilterFragment
import games.my.cloud.feature_settings.main.SettingsMainFragment
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVFragment

class MenuClickListener(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Every type from 8 upward reaches the PromocodeTVFragment branch.
        when(type) {
            0 -> {
                // ExoPlayer UI's settings row (its holder is private to the library): the row's own click.
                (target as RecyclerView.ViewHolder).itemView.performClick()
            }
            1 -> {
                val presenter = (target as VkConsentView).presenter
                // Takes the first entry that is selected; with none set, selected is null.
                val selected = presenter.items.firstOrNull { it.selected }
                // Falls back to the first of the screen's links when nothing is selected; if that also
                // yields null, nothing happens.
                val item = selected?.link ?: presenter.info.listOfPolicyLinks.firstOrNull()
                item?.url?.let { presenter.openLink(it) }
            }
            2 -> {
                val presenter = (target as VkAskPasswordView).presenter
                RegistrationFunnel.onRestorePasswordClick()
                presenter.navigator.openRestorePassword()
            }
            3 -> {
                (target as AppCompatCheckBox).run {
                    // The checked state is flipped by hand, so each click toggles it exactly once.
                    isChecked = !isChecked
                }
            }
            4 -> {
                RewardFailFragment.onSendEmailClicked(target as RewardFailFragment)
            }
            5 -> {
                (target as PlanCancelFinalFragment).viewModel.onStayClicked()
            }
            6 -> {
               (target as FilterFragment).navigation.back()
            }
            7 -> {
                (target as SettingsMainFragment).viewModel.onSettingsItemClicked("PROFILE")
            }
            else -> {
                (target as PromocodeTVFragment).navigation.navigate(R.id.action_global_TariffTVFragment)
            }
        }
    }
}
