/*
 * Runs one of several unrelated actions chosen by kind. The actions are relaying a string,
 * collecting an anonymous token, forwarding billing results to delegates, feeding a consumer, or
 * delivering a callback result. The receiver and argument are cast to the types that kind expects,
 * so a mismatched pair fails with a ClassCastException when run executes.
 */
package dispatch

import callbacks.Callback
import callbacks.CallbackResult
import com.vk.api.external.anonymous.AnonymousTokenClient
import com.vk.signtoken.SignedToken
import com.vk.superapp.core.utils.WebLogger
import games.my.mrgs.billing.MRGSBillingDelegate
import games.my.mrgs.billing.MRGSBillingEntities
import games.my.mrgs.billing.GoogleBilling
import games.my.mrgs.billing.MyGamesBilling
import games.my.mrgs.utils.optional.Consumer
import java.util.concurrent.TimeUnit
import kotlin.concurrent.withLock
import tokens.AnonymousTokenStore
import tokens.TokenTask

// Runs the action selected by kind on receiver with argument
class DispatchTask(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : Runnable {
    override fun run() {
        // Kinds 0 to 4 each have a fixed receiver and argument type, and every other value falls
        // to the callback branch.
        when (kind) {
            0 -> {
                val holder = receiver as StringRelay.Holder
                val value = argument as String
                holder.sink.send(value)
            }
            1 -> {
                val store = receiver as AnonymousTokenStore
                val client = argument as AnonymousTokenClient
                val context = client.context
                // 6 seconds becomes 6000 ms, and all the token futures below share that one
                // budget.
                val timeoutMillis = TimeUnit.SECONDS.toMillis(6L)
                // The store gets the client's context before any component lookup or preparation
                // runs.
                store.context = context
                val startMillis = System.currentTimeMillis()
                // Components are found and prepared under the store's lock, and the name list is
                // kept so one task can be submitted per name.
                val names = store.lock.withLock {
                    val list = store.findComponentNames()
                    for (name in list) {
                        store.prepareComponent(name)
                    }
                    list
                }
                val token = store.lock.withLock {
                    names.map { name ->
                        store.executor.submit(TokenTask(store, name, startMillis, timeoutMillis))
                    }.map { future ->
                        val remaining = timeoutMillis - (System.currentTimeMillis() - startMillis)
                        try {
                            future.get(remaining, TimeUnit.MILLISECONDS) as SignedToken
                        } catch (e: Exception) {
                            WebLogger.error("Anonymous token signing: time for getting signed token exceeded", e)
                            SignedToken()
                        }
                    }.firstOrNull { it.b }?.a ?: ""
                }
                // An empty result leaves any earlier stored token in place.
                if (token.isNotEmpty()) {
                    client.storage.put("vk_anonymous_token", token)
                }
            }
            // The pending purchase reaches the delegate only when one is present, but
            // finishRestore runs either way.
            2 -> {
                val billing = receiver as GoogleBilling
                val result = argument as MRGSBillingEntities.MRGSBankPurchaseResult?
                if (billing.delegate.isPresent()) {
                    billing.delegate.get().onReceivePendingPurchase(result)
                }
                billing.finishRestore()
            }
            // With no delegate the failed purchase is dropped.
            3 -> {
                val billing = receiver as MyGamesBilling
                val result = argument as MRGSBillingEntities.MRGSBankPurchaseResult?
                val delegate: MRGSBillingDelegate? = billing.delegate
                delegate?.onReceiveFailedPurchase(result)
            }
            4 -> (receiver as Consumer<String?>).accept(argument as String?)
            else -> {
                // A null callback or a null result is tolerated, and a null callback means nothing
                // is delivered.
                val callback = receiver as Callback?
                val result = argument as CallbackResult?
                callback?.onResult(result)
            }
        }
    }
}
