package bridges

import com.vk.superapp.api.contract.AccountApi
import com.vk.superapp.api.contract.GeneratedSuperappApi

/** The SDK's VK API by section, as its code reaches it through SuperappUtils.superappApi. */
class SuperappApiBridge {
    val account: AccountApi = GeneratedSuperappApi.Account()
}
