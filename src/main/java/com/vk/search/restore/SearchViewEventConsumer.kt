package com.vk.search.restore

import com.vk.internal.core.ui.search.BaseVkSearchView
import com.vk.search.SearchParamsChangedEvent
import io.reactivex.rxjava3.functions.Consumer

/** Changed filters that ask for it reload the results for the search field's query. */
internal class SearchViewEventConsumer(
    private val fragment: VkRestoreSearchFragment,
    private val searchView: BaseVkSearchView
) : Consumer<Any> {
    override fun accept(event: Any) {
        if (!(event as SearchParamsChangedEvent).reload) return
        fragment.query = searchView.getQuery()
        fragment.adapter.clear()
        fragment.loadingObserver?.dispose()
        fragment.paginationHelper?.reset(false)
    }
}
