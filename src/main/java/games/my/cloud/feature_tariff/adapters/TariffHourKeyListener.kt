/*
 * Drives D-pad and back-key navigation for an hour cell. Each press is resolved against the
 * ScaleLayoutManager's selectedPosition. Left and right move the selection by one through
 * TariffHourSelector and stop at both ends. Up and down move focus out to the tabs or the buy
 * button, and back calls the supplied callback. Every non-press event, such as key-up, is
 * consumed.
 */
package games.my.cloud.feature_tariff.adapters

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import databinding.TariffHourViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as AdapterDelegateViewHolder
import games.my.cloud.R

class TariffHourKeyListener(
    private val adapterDelegate: AdapterDelegateViewHolder<*, *>,
    private val onBackPressed: () -> Unit,
) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        val holder = adapterDelegate.binding as TariffHourViewHolder
        (holder.root.parent as RecyclerView).let { recyclerView ->
            val layoutManager = (recyclerView.layoutManager as ScaleLayoutManager)
            return when {
                event.action == KeyEvent.ACTION_DOWN -> when {
                    // Right on the last item is swallowed without moving; with 5 items and
                    // selectedPosition 4, nothing is selected past index 4.
                    recyclerView.adapter != null &&
                            event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT &&
                            layoutManager.selectedPosition == recyclerView.adapter!!.itemCount - 1 -> true

                    // Left at position 0 is consumed the same way, so the selection never goes
                    // below zero.
                    event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT &&
                            layoutManager.selectedPosition == 0 -> true

                    // When an adapter is set, this branch is only reached below the last index, so
                    // selectedPosition + 1 stays in range.
                    event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT -> {
                        TariffHourSelector.select(layoutManager.selectedPosition + 1, recyclerView)
                        true
                    }

                    event.keyCode == KeyEvent.KEYCODE_DPAD_LEFT -> {
                        TariffHourSelector.select(layoutManager.selectedPosition - 1, recyclerView)
                        true
                    }

                    event.keyCode == KeyEvent.KEYCODE_DPAD_UP -> {
                        when {
                            // If the cell's root holds focus, focus goes to the second child of
                            // the tab strip in the tabs view found two levels up; otherwise focus
                            // returns to the RecyclerView.
                            holder.root.hasFocus() -> {
                                (recyclerView.parent.parent as ViewGroup).findViewById<TabLayout>(R.id.tabs)
                                    .let { tabLayout ->
                                        ((tabLayout.getChildAt(0) as ViewGroup).getChildAt(1)).requestFocus()
                                    }

                            }
                            else -> {
                                recyclerView.requestFocus()
                            }
                        }
                        true
                    }

                    event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN -> {
                        when {
                            // Down moves to the buy button in the RecyclerView's parent only while
                            // the root has focus; otherwise it returns false and the event is
                            // passed on.
                            holder.root.hasFocus() -> {
                                (recyclerView.parent as ViewGroup).findViewById<MaterialButton>(R.id.hourActionBuy).requestFocus()
                                true
                            }
                            else -> false
                        }
                    }

                    event.keyCode == KeyEvent.KEYCODE_BACK -> {
                        onBackPressed.invoke()
                        true
                    }

                    else -> false

                }

                // Key events other than presses are consumed
                else -> true
            }
        }
    }

}
