package requesttags

/** Tags a request carries (OkHttp's `Request.tag`) to tell interceptors how to treat it. */
object RequestTags {
    /** The request passes the rate limiter before it is sent, whatever its path. */
    object Throttled
}
