/*
 * Appends one loaded page of users to the search list and sets where the next page starts. The
 * fragment's onNewData subscribes it to each request, with scrollToTop set for reloads. It reads
 * the total count from the page and writes the next offset into the PaginationHelper state, which
 * the helper uses to load the following page.
 */
package com.vk.search.restore

import com.vk.lists.PaginationHelper
import com.vk.superapp.api.dto.user.WebUserShortInfo
import paging.PagedList

internal class PageLoadHandler(
    private val scrollToTop: Boolean,
    private val fragment: VkRestoreSearchFragment,
    private val helper: PaginationHelper
) : (PagedList<WebUserShortInfo>) -> Unit {
    override fun invoke(users: PagedList<WebUserShortInfo>) {
        if (scrollToTop) {
            fragment.paginatedView?.recyclerView?.scrollToPosition(0)
        }

        // The page is added to the list before the provider check below, so its users stay in the
        // list even if that check throws.
        fragment.adapter.dataSet.addAll(users)

        val totalCount = users.totalCount
        if (helper.pagedDataProviderWithOffset == null) {
            throw IllegalStateException("You shouldn't call incrementPage with pagedDataProviderWithStartFrom")
        }

        // Move to the next page, or stop paging once every item has been loaded
        val state = helper.state
        // The lock on state makes reading the offset and setting nextFrom one step for any other
        // code that also locks state. Example with pageSize 30 and totalCount 45: at offset 0, 30
        // < 45, so nextFrom becomes "30". At offset 30, 60 >= 45, so nextFrom becomes null.
        synchronized(state) {
            val offset = state.offset()
            if (state.pageConfig.pageSize() + offset >= totalCount) {
                state.setNextFrom(null)
            } else {
                val currentOffset = state.offset()
                val from = state.pageConfig.pageSize() + currentOffset
                state.setNextFrom(from.toString())
            }
        }
    }
}
