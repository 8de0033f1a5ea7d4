/*
 * Throttles API calls before they go out: a request that carries a RequestTags.Throttled tag or
 * whose path starts with "method" first calls rateLimiter.throttle(4, 1000), then proceeds once.
 */
package network

import okhttp3.Interceptor
import okhttp3.Response
import ratelimit.DefaultRateLimiter
import ratelimit.RateLimiter
import requesttags.RequestTags

internal class RetryThrottleInterceptor : Interceptor {

    val maxAttempts = 4

    val delayMillis = 1000L

    val rateLimiter: RateLimiter = DefaultRateLimiter

    // Only tagged requests and API method calls pass through the rate limiter first
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val attempt = request.tag(RequestTags.Throttled::class.java)
        // For example /method/users.get is throttled, while /static/x goes straight through.
        if (attempt == null && request.url.pathSegments.getOrNull(0) != "method") return chain.proceed(request)
        return rateLimiter.throttle(maxAttempts, delayMillis).let { chain.proceed(request) }
    }
}
