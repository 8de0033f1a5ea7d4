package app.listeners

import android.view.View
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.ui.sheet.ConfirmSubscriptionCancelBottomSheet
import com.vk.superapp.browser.ui.i0_2
import com.vk.superapp.browser.ui.leaderboard.VkLeaderboardFragment
import com.vk.superapp.core.errors.WelsaLioErrors
import games.my.cloud.R
import games.my.cloud.feature_game_open.only_mail.OnlyMailFragment
import games.my.cloud.feature_game_open.reward.RewardFailFragment
import games.my.cloud.feature_tariff.current.TariffCurrentFragment

class RouteClickListener(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val holder = target as StyledPlayerControlView.a_2
                val controlView = holder.`this$0$`
                val trackSelector = controlView.y0
                if (trackSelector != null) {
                    val parametersBuilder =
                        DefaultTrackSelector.c_2(trackSelector.d())
                    for (i: Int in 0 until holder.h.size) {
                        parametersBuilder.b(holder.h[i])
                    }
                    controlView.y0!!.i(parametersBuilder)
                }
                controlView.t0.i[1] = controlView.resources.getString(R.string.exo_track_selection_auto)
                controlView.v0.dismiss()
            }
            1 -> {
                ((target as yc.c_2).r.a as yc.c_2).q.q()
            }
            2 -> {
                (target as (View) -> Unit).invoke(view)
            }
            3 -> {
                with(target as ConfirmSubscriptionCancelBottomSheet) {
                    c?.dismiss()
                    val callback = b as i0_2
                    callback.a.c.f(
                        JsApiMethodType.SHOW_SUBSCRIPTION_BOX,
                        WelsaLioErrors.Client.USER_DENIED,
                        null
                    )
                    callback.b.onComplete()
                }
            }
            4 -> {
                (target as VkLeaderboardFragment).dismiss()
            }
            5 -> {
                (target as OnlyMailFragment).run {
                    navigation.navigate(R.id.action_onlyMailFragment_to_tariffPickerFragment)
                }
            }
            6 -> {
                (target as RewardFailFragment).navigation.back()
            }
            else -> {
                (target as TariffCurrentFragment).run {
                    if (resources.getBoolean(R.bool.isTablet)) {
                        navigation.navigate(R.id.action_settingsMainFragment_to_planCancelMainFragment)
                    } else {
                        navigation.navigate(R.id.action_tariffCurrentFragment_to_planCancelMainFragment)
                    }
                }
            }
        }
    }
}
