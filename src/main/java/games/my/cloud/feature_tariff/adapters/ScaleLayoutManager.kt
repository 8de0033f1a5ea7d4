package games.my.cloud.feature_tariff.adapters

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The TV hour carousel's row: the selected package is drawn full size, the others smaller.
 * Scrolling by hand can be turned off while a package holds the focus.
 */
class ScaleLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {

    var selectedPosition = 0
    private var scrollEnabled = true

    fun setScrollEnabled(enabled: Boolean) {
        scrollEnabled = enabled
    }

    override fun canScrollHorizontally(): Boolean = scrollEnabled && super.canScrollHorizontally()

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        scaleChildren()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int =
        super.scrollHorizontallyBy(dx, recycler, state).also { scaleChildren() }

    private fun scaleChildren() {
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val scale = if (getPosition(child) == selectedPosition) 1f else UNSELECTED_SCALE
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    private companion object {
        const val UNSELECTED_SCALE = 0.8f
    }
}
