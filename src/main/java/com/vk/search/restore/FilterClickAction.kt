/*
 * Opens the search parameters bottom sheet for the given fragment.
 */
package com.vk.search.restore

internal class FilterClickAction(
    private val fragment: VkRestoreSearchFragment
) : () -> Unit {
    override fun invoke() { VkRestoreSearchFragment.openSearchParams(fragment) }
}
