package games.my.mrgs.support.internal.ui.support.v2

import android.app.Fragment
import android.webkit.WebView
import android.widget.Toast

/** The support widget's page in a fragment: its WebView, and a load error shown to the user. */
class SupportWebFragment : Fragment() {
    lateinit var webView: WebView

    fun showError(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
