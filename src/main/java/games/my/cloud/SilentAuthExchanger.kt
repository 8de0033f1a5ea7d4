package games.my.cloud

import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.r0_2
import com.vk.silentauth.SilentAuthInfo
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

class SilentAuthExchanger(@JvmField val app: ThisApp) : r0_2 {

    @Throws(InterruptedException::class)
    override fun a(info: SilentAuthInfo, source: SilentAuthSource): r0_2.b_2 {
        // Sentinels: a user id still at -1 after the exchange means it failed.
        val token = Ref.ObjectRef<String>().apply { element = "" }
        val userId = Ref.LongRef().apply { element = -1L }
        // Blocks the calling thread until the exchange returns.
        runBlocking(EmptyCoroutineContext) {
            app.exchangeSilentToken(info, token, userId)
        }
        val element = userId.element
        return if (element == -1L) {
            r0_2.b_2.a_2(Throwable("VK Connect method failed"), app.getString(R.string.vk_connect_failed),
            false)
        } else r0_2.b_2.b_3(token.element, element)
    }

}
