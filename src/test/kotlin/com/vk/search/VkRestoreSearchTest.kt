/*
 * Adds users to standIn.vk, opens VkRestoreSearchFragment in DefaultAuthActivity with an access
 * token and a typed query, and counts the users.search calls that the standIn records. Pages hold
 * 30 users, so 35 users take a second page. One test scrolls to the end and picks a user; the
 * other narrows the search through the filters sheet.
 */
package com.vk.search

import games.my.cloud.repositories.idleUntil
import android.app.Activity
import android.os.Looper
import androidx.core.os.bundleOf
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.DefaultAuthActivity
import com.vk.internal.core.ui.search.BaseVkSearchView
import com.vk.lists.RecyclerPaginatedView
import com.vk.search.restore.VkRestoreSearchFragment
import com.vk.superapp.api.dto.user.WebUserShortInfo
import games.my.cloud.R
import games.my.cloud.repositories.CloudStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.Duration

/** Restoring access by people search, in the SDK's host, against the VK stand-in's users.search. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class VkRestoreSearchTest {

    private val standIn = CloudStandIn()

    @After
    fun stop() = standIn.stop()

    @Test
    fun aQueryIsPagedBy30AndThePickedUserIsReturned() {
        (1..35).forEach { standIn.vk.users += mutableMapOf<String, Any?>("id" to 300000000L + it, "first_name" to "Искомый", "last_name" to "$it", "photo_100" to "") }
        // The ids run from 300000001 to 300000035 and the last names from "1" to "35".
        val activity = openSearch()
        val list = activity.findViewById<RecyclerPaginatedView>(R.id.rv_search).recyclerView

        // Scrolling to position 29, the last of the first page, loads the second page, bringing 35
        // users.
        list.scrollToPosition(29)
        idle { list.adapter!!.itemCount == 35 }

        list.scrollToPosition(34)
        idle { list.findViewHolderForAdapterPosition(34) != null }
        // Position 34 holds the user with last name "35"; the click sets the result and the picked
        // user.
        list.findViewHolderForAdapterPosition(34)!!.itemView.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The result intent carries the picked user under the "user" key.
        assertEquals("Искомый 35", shadowOf(activity).resultIntent.getParcelableExtra("user", WebUserShortInfo::class.java)!!.fullName)
    }

    @Test
    fun theFiltersSheetReloadsTheSearchNarrowedAndShowsTheFilters() {
        (1..35).forEach { standIn.vk.users += mutableMapOf<String, Any?>("id" to 300000000L + it, "first_name" to "Искомый", "last_name" to "$it", "sex" to 1 + it % 2) }
        val activity = openSearch()
        val list = activity.findViewById<RecyclerPaginatedView>(R.id.rv_search).recyclerView

        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<VkRestoreSearchFragment>().single()
        activity.findViewById<BaseVkSearchView>(R.id.search).secondaryActionIcon.performClick()
        idle { (fragment.childFragmentManager.fragments.singleOrNull() as? DialogFragment)?.dialog != null }
        val sheet = (fragment.childFragmentManager.fragments.single() as DialogFragment).dialog!!
        // The radio button with view id 2 is checked, choosing the filter value.
        sheet.findViewById<RadioButton>(2).isChecked = true
        val show = ArrayList<View>().also { sheet.window!!.decorView.findViewsWithText(it, "Показать результаты", View.FIND_VIEWS_WITH_TEXT) }
        show.single().performClick()

        // A third users.search call reloads the search, and 17 users (those with sex 1) match the
        // filter.
        idle { standIn.vk.calls.count { it == "users.search" } == 3 && list.adapter!!.itemCount == 17 }
        // The chosen filter is shown in the bottom parameters container.
        assertEquals("Женский", activity.findViewById<View>(R.id.ll_bottom_parameters_container).findViewById<TextView>(R.id.tv_subtitle).text)
    }

    /** The search as the SDK's host shows it, with the query typed and its first page read. */
    private fun openSearch(): FragmentActivity {
        // The fragment gets the access token as its "accessToken" argument.
        DefaultAuthActivity.start(standIn.app, VkRestoreSearchFragment::class.java, bundleOf("accessToken" to "vk-access-stand-in"))
        val activity: FragmentActivity = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(standIn.app).nextStartedActivity).setup().get()
        activity.findViewById<BaseVkSearchView>(R.id.search).setQuery("искомый")
        // The first page is ready once two users.search calls have run and the list holds 30
        // users.
        idle { standIn.vk.calls.count { it == "users.search" } == 2 && activity.findViewById<RecyclerPaginatedView>(R.id.rv_search).recyclerView.adapter!!.itemCount == 30 }
        return activity
    }

    private fun idle(condition: () -> Boolean) = idleUntil(condition)
}
