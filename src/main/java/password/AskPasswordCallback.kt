package password

import com.vk.auth.ui.password.askpassword.VkAskPasswordData

/** Told when an account needs its password asked. */
interface AskPasswordCallback {
    fun onAskPassword(vkAskPasswordData: VkAskPasswordData)
}
