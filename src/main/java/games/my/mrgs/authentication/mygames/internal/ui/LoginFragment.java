/*
 * Shows a themed dialog holding a WebView that loads the login page given by
 * MyGamesLoginController and sends navigation back to it. onAttach builds the controller from the
 * fragment arguments. onCreateView needs that controller for the login URL, and both nested
 * clients use it as well. LoginWebViewClient passes every URL to the controller and shows the
 * loader while a page loads. A back press and an SSL error both report an error to the controller
 * and then dismiss the dialog.
 */
package games.my.mrgs.authentication.mygames.internal.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import games.my.mrgs.utils.MRGSUtils;

import games.my.cloud.R;
import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.authentication.MRGSAuthenticationError;
import games.my.mrgs.authentication.internal.AuthenticationView;

public final class LoginFragment extends DialogFragment implements AuthenticationView {
	
	public WebView webView;
	public View loader;
	public MyGamesLoginController controller;
	
	public LoginFragment() {
		super();
	}
	
	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
		// The controller is created here because onAttach runs before onCreateView in the fragment
		// lifecycle, so the URL and the clients can rely on it.
		controller = new MyGamesLoginController(this, getArguments());
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.LoginFragmentTheme) {
			@Override
			public void onBackPressed() {
				// The cancel is reported as USER_CANCELED before dismiss, so the controller learns
				// the user left without logging in.
				controller.onError(new MRGSError(MRGSAuthenticationError.USER_CANCELED.code,
						MRGSAuthenticationError.USER_CANCELED.description));
				dismiss();
			}
		};
		
		return dialog;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.login_fragment, container);

		webView = v.findViewById(R.id.webview);
		loader = v.findViewById(R.id.loader);
		
		// Cookies are accepted, including third-party cookies for this WebView, so the login page
		// can keep its session across redirects.
		CookieManager.setAcceptFileSchemeCookies(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
		
		webView.setWebViewClient(new LoginWebViewClient());
		webView.setWebChromeClient(new ConsoleChromeClient());
		webView.setVerticalScrollBarEnabled(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setMinimumFontSize(1);
		webView.getSettings().setMinimumLogicalFontSize(1);

		// setSafeBrowsingEnabled exists only from API 26, so the guard keeps older releases from
		// calling it.
		if (Build.VERSION.SDK_INT >= 26) { //Android8+
			webView.getSettings().setSafeBrowsingEnabled(false);
		}
		
		// Loading starts only after the clients and settings are in place, so the first page
		// already goes through LoginWebViewClient.
		webView.loadUrl(controller.getLoginUrl());
		
		return v;
	}

	//================================================================================
	// WebView chrome client (used for debug)
	//================================================================================

	public static final class ConsoleChromeClient extends WebChromeClient {
		@Override
		public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
			// Each page console message is logged as "level - text" and then handed on to the
			// default handling.
			MRGSLog.vp("MRGSMyGames Console " + String.format("%s - %s",
				consoleMessage.messageLevel(),
				consoleMessage.message()
			));

			return super.onConsoleMessage(consoleMessage);
		}
	}

	//================================================================================
	// WebView client
	//================================================================================

	public final class LoginWebViewClient extends WebViewClient {
		
		public LoginWebViewClient() {
			super();
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The controller's answer decides the navigation: true stops the WebView from loading
			// the URL, and false lets it load as usual.
			return controller.handleUrl(url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The loader stays visible from each page start until onPageFinished hides it again.
			loader.setVisibility(View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			loader.setVisibility(View.GONE);
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// The default handling runs first. An error is reported only while a controller
			// exists, and the primary error code is appended to the text when the error is
			// non-null.
			super.onReceivedSslError(view, handler, error);
			
			if (controller != null) {
				String errorText = "ssl error";
				if (error != null) {
					errorText = errorText + " with code: " + error.getPrimaryError();
				}
				
				controller.onError(MRGSUtils.error(errorText));
				dismiss();
			}
		}
	}
	
}
