/*
 * Closes the search by sending a back press to the hosting activity.
 */
package com.vk.search.restore

internal class BackClickAction(
    private val fragment: VkRestoreSearchFragment
) : () -> Unit {
    override fun invoke() {
        fragment.activity?.onBackPressed()
    }
}
