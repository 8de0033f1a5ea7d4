/*
 * Replays browser restore events to the web page: restore may send a fragment change and then
 * sends a view-restore event, only once.
 */
package app.browser.lifecycle

import android.net.Uri
import com.vk.superapp.browser.internal.bridges.JsApiEvent
import org.json.JSONObject
import presenter.PresenterContract

class FragmentRestorer(
    val browser: com.vk.superapp.browser.internal.browser.a_2,
    val presenter: PresenterContract.BrowserPresenter,
) {
    // 1: the first call only advances to 2; 3: no fragment change is sent; 4: already restored
    var restoreStep = 1

    /**
     * The first call is consumed without sending anything; the next call sends, and once the step
     * is 4 later calls return at once.
     */
    fun restore() {
        if (restoreStep == 1) {
            restoreStep = 2
            return
        }
        if (restoreStep == 4) {
            return
        }

        val url = presenter.currentUrl()
        if ((browser.getState() as com.vk.superapp.browser.internal.cache.b_2).a() && url != null) {
            val params = JSONObject()
            val fragment = presenter.getLocation()?.value
                ?: (browser.getState() as com.vk.superapp.browser.internal.cache.b_2).a.j

            if (fragment != Uri.parse(url).fragment && restoreStep != 3) {
                val newFragment = Uri.parse(url).fragment
                if (newFragment != null) {
                    params.put("location", newFragment)
                }
                browser.b(JsApiEvent.CHANGE_FRAGMENT, params)
            }
        }

        browser.b(JsApiEvent.VIEW_RESTORE, JSONObject())
        restoreStep = 4
    }
}
