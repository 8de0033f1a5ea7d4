package com.vk.auth.main

import androidx.fragment.app.DialogFragment
import com.vk.search.SearchParamsChangedEvent
import com.vk.search.restore.VkRestoreSearchFragment
import io.reactivex.rxjava3.functions.Consumer

/**
 * Bus events for [target], by [caseIndex]: 8 applies changed search parameters to the restore search, closes
 * its parameters sheet and shows the filters under the list (hidden when they are the defaults).
 */
class SwitchingTargetConsumer(private val target: Any, private val caseIndex: Int) : Consumer<Any> {
    override fun accept(event: Any) {
        when (caseIndex) {
            8 -> {
                val fragment = target as VkRestoreSearchFragment
                val params = (event as SearchParamsChangedEvent).params
                if (params !== fragment.searchParams) fragment.searchParams.copyFrom(params)
                fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { it.dismiss() }
                fragment.switchSubtitleMode(params.describe(fragment.requireContext()), params.isDefault())
            }
        }
    }
}
