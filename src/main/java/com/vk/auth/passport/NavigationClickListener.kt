/*
 * Dispatches a click by id to one of six actions. target is cast to whatever type that id expects.
 * The actions are: run a view callback, dismiss a bottom sheet dialog, open a leaderboard user's
 * profile, send feedback, or navigate to the filter or tariff picker screen. A target of the wrong
 * type for its id throws ClassCastException at click time.
 */
package com.vk.auth.passport

import app.core.SuperappUtils
import android.view.View
import com.vk.superapp.api.core.SuperappApiCore
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import bridges.SuperappBridges
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.dto.common.id.UserIdKt
import com.vk.superapp.browser.ui.leaderboard.VkLeaderboardAdapter
import games.my.cloud.R
import games.my.cloud.feature_feedback.other.FeedbackOtherFragment
import games.my.cloud.feature_game_open.only_mail.OnlyMailFragment
import games.my.cloud.feature_tariff.current.TariffCurrentFragment

class NavigationClickListener(
    val target: Any,
    val id: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(id) {
            // target must be a function of View?, and the clicked view, possibly null, is passed
            // to it unchanged.
            0 -> (target as (View?) -> Unit).invoke(view)
            1 -> (target as BottomSheetDialog).dismiss()
            2 -> {
                val holder = target as VkLeaderboardAdapter.ItemHolder
                // Clicks for an invalid user id do nothing, and the bridges are initialised before
                // the links bridge is read.
                if (UserIdKt.isValid(holder.userId)) {
                    SuperappBridges.checkInit()
                    val applicationContext = holder.context.applicationContext
                    val userId = holder.userId
                    val links = SuperappUtils.superappLinksBridge
                    // The profile address is the vk host followed by /id and the numeric user id,
                    // so a user id value of 42 ends in /id42.
                    val uri = ("https://" + SuperappApiCore.vkHost + "/id" + userId.value).toUri()
                    links.openUri(applicationContext, uri)
                }
            }
            3 -> FeedbackOtherFragment.onSendClick(target as FeedbackOtherFragment)
            4 -> {
                val fragment = target as OnlyMailFragment
                fragment.navigation.navigate(
                    R.id.action_onlyMailFragment_to_filterFragment,
                    bundleOf(Pair("onlyMail", true))
                )
            }
            else -> {
                val fragment = target as TariffCurrentFragment
                // The isTablet boolean resource decides which action is used. On tablets it is the
                // settings-main action, otherwise the tariff-current action; both lead to the
                // tariff picker.
                if (fragment.resources.getBoolean(R.bool.isTablet)) {
                    fragment.navigation.navigate(R.id.action_settingsMainFragment_to_tariffPickerFragment)
                } else {
                    fragment.navigation.navigate(R.id.action_tariffCurrentFragment_to_tariffPickerFragment)
                }
            }
        }
    }
}
