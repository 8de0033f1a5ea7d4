/*
 * Applies a new search query and discards the old results so that paging starts again from the
 * beginning.
 */
package com.vk.search.restore

internal class QueryUpdater(
    private val fragment: VkRestoreSearchFragment
) : (String) -> Unit {
    override fun invoke(query: String) {
        fragment.run {
            // An unchanged query is ignored. Otherwise the pending page request is disposed, so a
            // late page for the old query cannot be appended after the list is cleared.
            if (this.query != query) {
                this.query = query
                adapter.clear()
                loadingObserver?.dispose()
                paginationHelper?.reset(false)
            }
        }
    }
}
