package di

import android.webkit.CookieManager
import okhttp3.OkHttpClient

/** What the proxy of web requests works with: its HTTP client and the web view's cookies. */
class ProxyDependencies(
    val client: OkHttpClient = OkHttpClient(),
    val cookieManager: () -> CookieManager? = { runCatching { CookieManager.getInstance() }.getOrNull() },
)
