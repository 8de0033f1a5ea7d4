package edgeeffect

import android.widget.EdgeEffect
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.R

/**
 * The glow a list shows when scrolled past its ends, in the app's accent colour.
 */
class ListEdgeEffectFactory : RecyclerView.EdgeEffectFactory() {
    override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect =
        EdgeEffect(view.context).apply { color = ContextCompat.getColor(view.context, R.color.list_edge) }
}
