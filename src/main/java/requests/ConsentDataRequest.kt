/*
 * Asks the VK API for one app's consent data and builds a ConsentScreenInfo from the answer: the
 * app's id, title and photo, the scopes it requests and its terms links.
 */
package requests

import com.vk.api.sdk.VKApiManager
import com.vk.auth.main.TermsLink
import com.vk.auth.ui.consent.ConsentScreenInfo
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkAuthAppScope
import commands.ApiRequest
import org.json.JSONArray
import org.json.JSONObject

/** account.getConsentData: what the app [appId] (this one unless told) asks of the account, with its own documents. */
class ConsentDataRequest(private val appId: Int = SuperappApiCore.getAppId()) : ApiRequest<ConsentScreenInfo>() {

    override fun execute(manager: VKApiManager): ConsentScreenInfo =
        manager.execute("account.getConsentData", mapOf("app_id" to appId.toString()), { body ->
            val response = JSONObject(body).getJSONObject("response")
            // getJSONObject, getInt and getString throw when their key is absent, so an answer
            // without app, id or title fails the call.
            val app = response.getJSONObject("app")
            // A missing scopes array gives null, while a missing links array gives an empty list.
            ConsentScreenInfo(
                app.getInt("id"),
                app.getString("title"),
                app.optString("photo_200"),
                response.optJSONArray("scopes")?.objects()?.map(VkAuthAppScope::parse),
                response.optJSONArray("links")?.objects()?.map { TermsLink(it.getString("title"), it.getString("url")) }.orEmpty(),
            )
        })

    /**
     * Turns the array into a list of its objects, in index order.
     */
    private fun JSONArray.objects() = (0 until length()).map(::getJSONObject)
}
