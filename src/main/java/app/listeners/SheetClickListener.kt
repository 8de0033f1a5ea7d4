package app.listeners

import android.view.View
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.vk.auth.ui.password.askpassword.VkAskPasswordView
import com.vk.superapp.browser.internal.ui.sheet.VkOrderConfirmSheetDialog
import games.my.cloud.R
import games.my.cloud.feature_plan_cancel.reason_final.PlanCancelFinalFragment
import games.my.cloud.feature_search.FilterFragment
import games.my.cloud.feature_settings.promocode.tv.PromocodeTVFragment

class SheetClickListener(val target: Any, val type: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val holder = target as StyledPlayerControlView.i_2
                val controlView = holder.`this$0$`
                val trackSelector = controlView.y0
                if (trackSelector != null) {
                    val parametersBuilder =
                        DefaultTrackSelector.c_2(trackSelector.d())
                    for (i in 0 until holder.h.size) {
                        val rendererIndex = holder.h[i]
                        parametersBuilder.b(rendererIndex)
                        parametersBuilder.d(rendererIndex, true)
                    }
                    controlView.y0!!.i(parametersBuilder)
                    controlView.v0.dismiss()
                }
            }
            1 -> {
               (target as VkAskPasswordView).v.b.a2()
            }
            2 -> {
                (target as VkOrderConfirmSheetDialog).run {
                    b.onDismiss()
                    c?.dismiss()
                }
            }
            3 -> {
                (target as PlanCancelFinalFragment).run {
                    viewModel.onButtonClick()
                }
            }
            4 -> {
                (target as FilterFragment).run {
                    navigation.navigate(R.id.action_global_libraryFragment)
                }
            }
            else -> {
                (target as PromocodeTVFragment).run {
                    navigation.navigate(R.id.action_global_filterFragment)
                }
            }
        }
    }
}
