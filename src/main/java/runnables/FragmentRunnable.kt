package runnables

import android.view.View
import com.vk.auth.base.BaseAuthFragment

/** An action run later on a screen; [kind] picks it. Kind 2 scrolls the screen's content to its end. */
class FragmentRunnable(private val fragment: BaseAuthFragment<*>, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> fragment.scrollableContent?.let { it.scrollTo(0, (it as? android.view.ViewGroup)?.getChildAt(0)?.bottom ?: it.bottom) }
            else -> fragment.view?.visibility = View.VISIBLE
        }
    }
}
