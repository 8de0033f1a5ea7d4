package games.my.cloud.feature_tariff.adapters

import androidx.recyclerview.widget.RecyclerView

/** Selects an hour package of the TV carousel: the layout manager enlarges it and scrolls to it. */
object TariffHourSelector {
    fun select(position: Int, recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as ScaleLayoutManager
        layoutManager.selectedPosition = position
        layoutManager.scrollToPosition(position)
        layoutManager.requestLayout()
    }
}
