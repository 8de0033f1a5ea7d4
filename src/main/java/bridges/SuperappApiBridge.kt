package bridges

import app.core.SuperappUtils
import com.vk.auth.ui.fastlogin.GoodsOrdersService
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.VkAuthCredentials
import com.vk.superapp.api.contract.AccountApi
import com.vk.superapp.api.contract.AuthApiContract
import com.vk.superapp.api.contract.GeneratedSuperappApi
import com.vk.superapp.api.contract.SuperappAppsApi
import com.vk.superapp.api.contract.SuperappGroupApi
import com.vk.superapp.api.contract.SuperappIdentityApi
import com.vk.superapp.api.contract.SuperappStorageApi
import com.vk.superapp.api.contract.SuperappUsersApi

/** The SDK's VK API by section, as its code reaches it through SuperappUtils.superappApi. */
class SuperappApiBridge {
    val account: AccountApi = GeneratedSuperappApi.Account()
    val auth = AuthApiContract()
    val group: SuperappGroupApi = GeneratedSuperappApi.Group()
    val apps = SuperappAppsApi()
    val storage = SuperappStorageApi()
    val goodsOrders = GoodsOrdersService()
    val users = SuperappUsersApi()
    val identity = SuperappIdentityApi()

    /** The API's calls go with [credentials] from now on; null: with the host's session again. */
    fun setCredentials(credentials: VkAuthCredentials?) =
        SuperappApiCore.updateCredentials(credentials?.authData ?: SuperappUtils.superappAuth.getAuthData())
}
