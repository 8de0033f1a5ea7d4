package commands

import com.vk.api.sdk.VKApiManager

/** A request of several calls or of another host, made as a whole through [execute]. */
abstract class ApiRequest<T> {
    /** Makes the request through [manager] on this thread and answers its result. */
    abstract fun execute(manager: VKApiManager): T
}
