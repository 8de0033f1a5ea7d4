/*
 * Click listener routed by type: 0 hands target and the clicked view to ActionHolder.handleClick,
 * and any other value calls b on target's e2 result.
 */
package app.listeners

import android.view.View

class ClickHandler(val target: Any, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                ActionHolder.handleClick(target as ActionHolder, view)
            }
            else -> {
                ((target as com.vk.auth.loginconfirmation.f_2).e2() as com.vk.auth.loginconfirmation.b_2).b()
            }
        }
    }
}
