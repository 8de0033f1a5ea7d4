/*
 * Bridges the VK silent-auth SDK to the app: exchangeSilentToken blocks the calling thread while
 * ThisApp performs the exchange and writes the token and user id into Ref holders.
 */
package games.my.cloud

import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.SilentTokenExchanger
import com.vk.silentauth.SilentAuthInfo
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking

class SilentAuthExchanger(@JvmField val app: ThisApp) : SilentTokenExchanger {

    @Throws(InterruptedException::class)
    override fun exchangeSilentToken(info: SilentAuthInfo, source: SilentAuthSource): SilentTokenExchanger.Result {
        val token = Ref.ObjectRef<String>().apply { element = "" }
        val userId = Ref.LongRef().apply { element = -1L }
        // runBlocking throws InterruptedException if this thread is interrupted while waiting.
        runBlocking(EmptyCoroutineContext) {
            app.exchangeSilentToken(info, token, userId)
        }
        val element = userId.element
        // A userId still at its initial -1 is treated as failure.
        return if (element == -1L) {
            SilentTokenExchanger.Result.Error(Throwable("VK Connect method failed"), app.getString(R.string.vk_connect_failed),
            false)
        } else SilentTokenExchanger.Result.Success(token.element, element)
    }

}
