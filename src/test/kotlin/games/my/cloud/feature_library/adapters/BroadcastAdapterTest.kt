/*
 * Binds one view holder to two broadcasts in turn and records every broadcast the adapter reports
 * as closed. The main looper is idled after submitting and after binding, so the list is applied
 * and the timed work that was posted gets to run.
 */
package games.my.cloud.feature_library.adapters

import android.os.Looper
import android.view.ContextThemeWrapper
import android.widget.FrameLayout
import games.my.cloud.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The library's broadcasts: each closes when its own time is up. */
@RunWith(RobolectricTestRunner::class)
class BroadcastAdapterTest {

    @Test
    fun aHolderReboundForAnotherBroadcastWhileItsTimeRunsClosesOnlyTheNewOneOnce() {
        val closed = mutableListOf<BroadcastItem>()
        val first = BroadcastItem(1, "Профилактика в 3:00", false)
        val second = BroadcastItem(2, "Новые игры в библиотеке", false)
        val adapter = BroadcastAdapter({}, { closed += it })
        adapter.submitList(listOf(first, second))
        // Runs what submitList posted to the main looper, so the items exist before the holders
        // are bound.
        shadowOf(Looper.getMainLooper()).idle()
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_MyGamesCloud))
        val holder = adapter.createViewHolder(parent, adapter.getItemViewType(0))

        adapter.bindViewHolder(holder, 0)
        // Rebinds the same holder to the second broadcast while the first one's time is still
        // running.
        adapter.bindViewHolder(holder, 1)
        shadowOf(Looper.getMainLooper()).idle()

        // Only the second broadcast is reported, and once: the first one's close went away with
        // the rebinding.
        assertEquals(listOf(second), closed)
    }
}
