package commands

import com.vk.api.sdk.VKApiManager
import com.vk.superapp.api.dto.auth.VkAuthValidateAccountResponse
import org.json.JSONObject

/**
 * auth.validateAccount: which flow [login] goes on with (password, phone validation, sign-up).
 * Made before anyone is signed in; [fromCredentials] tells that the login was picked from the
 * saved ones.
 */
class ValidateAccountCommand(private val login: String, private val fromCredentials: Boolean) :
    ApiRequest<VkAuthValidateAccountResponse>() {

    override fun execute(manager: VKApiManager): VkAuthValidateAccountResponse {
        val args = mapOf("login" to login, "from_credentials" to if (fromCredentials) "1" else "0")
        return manager.execute("auth.validateAccount", args, { VkAuthValidateAccountResponse.parse(JSONObject(it).getJSONObject("response")) }, "")
    }
}
