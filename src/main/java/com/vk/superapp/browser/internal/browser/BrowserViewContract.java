/*
 * Declares what a browser screen offers to its host and to the JS bridge.
 */
package com.vk.superapp.browser.internal.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.vk.superapp.api.dto.ad.AdvertisementType;
import com.vk.superapp.api.dto.app.WebAdConfig;
import com.vk.superapp.browser.internal.bridges.JsApiEvent;
import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.ui.LayoutViewListener;
import com.vk.superapp.browser.ui.AddToFavoritesHandler;
import com.vk.superapp.core.errors.WelsaLioErrors;
import com.vk.superapp.js.bridge.events.EventNames;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import host.AdUserData;

import org.json.JSONObject;

import events.EventHandler;
import events.EventObserver;
import state.BrowserState;

/**
 * It spans web view lifecycle (createWebView, pause, resume, release, destroy, saveState),
 * navigation (loadUrl, canGoBack, onBackPressed), activity results, ads and the messages sent back
 * to the page as method success, result or error, events and raw JS. Implementations are expected
 * to keep the web view, its state and the registered event listeners together behind this one
 * type.
 */
public interface BrowserViewContract {
    boolean onBackPressed(boolean closeViaSys);

    void onActivityResult(int requestCode, boolean success, Intent data);

    void handleMethod(JsApiMethodType type);

    void destroy();

    void loadUrl(String url);

    boolean canGoBack(boolean force);

    void pause();

    void resume();

    void release();

    void attachContext(Context context);

    boolean applyConfig(AddToFavoritesHandler view, boolean init);

    void setAd(AdUserData adInfo, List<? extends AdvertisementType> list, WebAdConfig webAdConfig);

    void openIntent(Intent intent, boolean removeParams);

    void postEvent(JsApiEvent event, JSONObject data);

    void evaluateJs(String url, Map params, boolean withCallback);

    String getMethodName(JsApiMethodType type);

    String getEventMethodName(EventNames type);

    void sendError(JsApiMethodType type, WelsaLioErrors.Client error, Pair<String, ? extends Object> extra);

    BrowserState getState();

    void sendMethodSuccess(JsApiMethodType type, JSONObject data);

    boolean isLoaded();

    void sendMethodResult(JsApiMethodType type, JSONObject data);

    void sendMethodError(JsApiMethodType type, Throwable th);

    void sendEvent(JsApiEvent event, JSONObject par);

    /**
     * Listeners are added as an EventHandler but removed as an EventObserver, so a caller removing
     * a listener must hold it under the observer type.
     */
    void addEventListener(EventNames type, EventHandler listener);

    void removeEventListener(EventNames type, EventObserver listener);

    String getUrl();

    void saveState(Bundle outState);

    WebView createWebView(FrameLayout root, Bundle savedInstanceState, LayoutViewListener layoutListener);

    /**
     * Lets a host ask whether a request code belongs to this view before it passes the result to
     * onActivityResult.
     */
    boolean isRequestCodeHandled(int requestCode);

    void sendJsEvent(String event, JSONObject params);
}
