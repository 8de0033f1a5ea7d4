/*
 * Builds the support URL from the SDK's server address, app id, chosen theme, device language and
 * current user id, then loads it in a JavaScript-enabled WebView that fills the activity. The
 * caller learns the outcome at most once through report. It gets null when the first page
 * finishes, or an MRGSError when the main frame fails or no server address is set; in those error
 * cases the activity also closes.
 */
package games.my.mrgs.support.internal.ui.support;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import games.my.mrgs.MRGSDevice;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.support.MRGSMyGamesSupportWidgetConfig;

/**
 * Shows the support web widget of the games SDK server ("support/" on the server address) in a
 * WebView. The intent's "params" bundle holds the widget config ("support.widget_config") and
 * the caller's UiCallbackProxy ("support.callback"), told once the page loads or fails.
 */
public final class MyGamesSupportActivity extends Activity {
    private ResultReceiver callback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "params" bundle throws here; a missing config throws later, when the theme is
        // read.
        Bundle params = getIntent().getBundleExtra("params");
        MRGSMyGamesSupportWidgetConfig config = params.getParcelable("support.widget_config");
        // May be null, in which case report does nothing.
        callback = params.getParcelable("support.callback");

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Also fires for later navigations inside the widget; report drops those.
                report(null);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors of sub-resources such as images are ignored; only a failing page itself
                // ends the widget.
                if (request.isForMainFrame()) {
                    report(new MRGSError("games.my.mrgs.support", error.getErrorCode(), String.valueOf(error.getDescription())));
                    finish();
                }
            }
        });
        setContentView(webView);

        String serverUrl = MRGService.getInstance().getParams().getServerUrl();
        if (serverUrl == null) {
            report(new MRGSError("games.my.mrgs.support", -1, "The games SDK server address is not set"));
            finish();
            return;
        }
        // The theme goes lowercased, e.g. WidgetTheme.DARK becomes theme=dark. Locale.ROOT keeps
        // that lowercase independent of the device locale.
        Uri.Builder url = Uri.parse(serverUrl).buildUpon()
                .appendPath("support")
                .appendQueryParameter("appId", MRGService.getInstance().appContext.appId)
                .appendQueryParameter("theme", config.getTheme().name().toLowerCase(Locale.ROOT))
                .appendQueryParameter("lang", MRGSDevice.getInstance().getLanguage());
        String userId = MRGSUsers.getInstance().getCurrentUserId();
        // Without a current user the parameter is left out rather than sent empty.
        if (userId != null) {
            url.appendQueryParameter("userId", userId);
        }
        MRGSLog.d("MyGamesSupportActivity opens " + url);
        webView.loadUrl(url.build().toString());
    }

    /**
     * Tells the caller once; later page loads inside the widget are not reported.
     */
    private void report(MRGSError error) {
        if (callback != null) {
            UiCallbackProxy.send(callback, error);
            // Clearing the field turns every later report into a no-op.
            callback = null;
        }
    }
}
