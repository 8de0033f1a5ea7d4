package tokens

import android.content.Context
import android.content.Intent
import com.vk.signtoken.SignedToken
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock

/**
 * The installed components that can sign a VK anonymous token (DispatchTask kind 1, which nothing
 * posts): services answering [ACTION]; none is bound here, so no token is signed.
 */
class AnonymousTokenStore(val executor: ExecutorService = Executors.newCachedThreadPool()) {
    var context: Context? = null
    val lock = ReentrantLock()
    private val prepared = HashSet<String>()

    fun findComponentNames(): List<String> = context?.packageManager
        ?.queryIntentServices(Intent(ACTION), 0)?.map { it.serviceInfo.packageName }.orEmpty()

    fun prepareComponent(name: String) {
        prepared.add(name)
    }

    companion object {
        const val ACTION = "com.vk.signtoken.SIGN"
    }
}

/** Asks one component for its signed token; no answer (no bound service) is an empty token. */
class TokenTask(
    val store: AnonymousTokenStore,
    val name: String,
    val startMillis: Long,
    val timeoutMillis: Long,
) : Callable<SignedToken> {
    override fun call(): SignedToken = SignedToken()
}
