package app.listeners

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.exoplayer2.ui.StyledPlayerControlView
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
                with(target as StyledPlayerControlView.f_2) {
                    // The adapter position picks the action: 0 and 1 pass different fields to d,
                    // and any other position dismisses v0.
                    adapterPosition.let {position ->
                        `this$0`.run {
                            when (position) {
                                0 -> {
                                    d(u0)
                                }
                                1 -> {
                                    d(A0)
                                }
                                else -> {
                                    v0.dismiss()
                                }
                            }
                        }
                    }
                }
            }
            1 -> {
                val presenter = (target as VkConsentView).h
                // Takes the first entry whose b flag is set; with none set, selected is null.
                val selected = presenter.e.firstOrNull { it.b }
                // Falls back to the first of presenter.b.c when nothing is selected; if that also
                // yields null, nothing happens.
                val item = selected?.a ?: presenter.b.c.firstOrNull()
                // presenter.c is called only when both the item and its c are non-null.
                item?.c?.let { presenter.c(it.q()) }
            }
            2 -> {
                val presenter = (target as VkAskPasswordView).v
                RegistrationFunnel.t(null)
                presenter.c.c()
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
                PlanCancelFinalFragment.onStayClick(target as PlanCancelFinalFragment)
            }
            6 -> {
               FilterFragment.handleButtonClick(target as FilterFragment)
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
