package com.vk.auth.enterphone

import com.vk.internal.core.ui.search.BaseVkSearchView
import com.vk.search.SearchParamsChangedEvent
import io.reactivex.rxjava3.functions.Consumer

/** Bus events for the view [target], by [caseIndex]: 8 shows the search field's filter badge while the filters are not the defaults. */
class SwitchingViewConsumer(private val target: Any, private val caseIndex: Int) : Consumer<Any> {
    override fun accept(event: Any) {
        when (caseIndex) {
            8 -> (target as BaseVkSearchView).setSecondaryActionBadgeVisible(!(event as SearchParamsChangedEvent).params.isDefault())
        }
    }
}
