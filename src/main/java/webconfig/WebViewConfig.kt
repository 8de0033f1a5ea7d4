package webconfig

/** How long a browser's web view lives: [Persistent] ones outlive the screen, kept for the next opening. */
sealed class WebViewConfig {
    object Default : WebViewConfig()

    object Persistent : WebViewConfig()
}
