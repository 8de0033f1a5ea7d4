/*
 * Dispatches one deferred job per instance, with kind choosing the branch and first and second
 * cast to that branch's types. Besides forwarding a DRM session-released event and flushing a
 * Sentry hub with the configured flush timeout, it recomputes an app bar shadow mode from whether
 * a scrolling view sits at its top. It also fetches user info with the same reachability check,
 * POST and error mapping as the token request, handing the parsed user or an error to a callback.
 */
package app.tasks

import games.my.mrgs.utils.MRGSUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import auth.MyGamesUserParser
import auth.MyGamesUserRequest
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.vk.core.view.AppBarShadowView
import games.my.mrgs.MRGSDevice
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGSMap
import games.my.mrgs.authentication.MRGSAuthentication
import games.my.mrgs.authentication.MRGSAuthenticationError
import games.my.mrgs.internal.MRGSRestClient
import games.my.mrgs.utils.MRGSJson
import io.sentry.SentryOptions
import io.sentry.IHub
import optional.Optional
import result.Outcome

// Runs one of several deferred tasks, selected by kind.
class UserInfoTaskRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {
    /**
     * Any kind other than 0, 1 or 2 flushes the hub.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = first as DrmSessionEventListener.EventDispatcher
                (second as DrmSessionEventListener).onDrmSessionReleased(dispatcher.windowIndex, dispatcher.mediaPeriodId)
            }
            1 -> {
                val shadowState = first as AppBarShadowView.a_2
                val appBarShadowView = second as AppBarShadowView
                val coordinatorLayout = shadowState.k
                val appBarLayout = shadowState.l
                val view = shadowState.m
                // If any of the three views is null the shadow mode is left unchanged.
                if (coordinatorLayout != null && appBarLayout != null && view != null) {
                    // z starts as "cannot scroll up", meaning the view is at its top.
                    var z = !view.canScrollVertically(-1)
                    val recyclerView = view as? RecyclerView
                    val layoutManager = if (recyclerView != null) recyclerView.getLayoutManager() else null
                    var linearLayoutManager2: LinearLayoutManager? = null
                    if (layoutManager is LinearLayoutManager) {
                        linearLayoutManager2 = layoutManager
                    }
                    // For a vertical LinearLayoutManager (orientation 1), a view that can still
                    // scroll up counts as at top when its first completely visible item is
                    // position 0; when no such view is found the position is -1 and z stays false.
                    if (linearLayoutManager2 != null && linearLayoutManager2.orientation == 1) {
                        if (!z) {
                            val childCount = linearLayoutManager2.childCount
                            z = false
                            // First fully visible child; the list is at the top when it is item 0.
                            val firstVisible = linearLayoutManager2.findViewByPosition(linearLayoutManager2.findFirstCompletelyVisibleItemPosition())
                            val position = if (firstVisible != null) linearLayoutManager2.getPosition(firstVisible) else -1
                            if (position == 0) {
                                z = true
                            }
                        } else {
                            z = true
                        }
                    }
                    // A horizontal list (orientation 0) skips the update when appBarShadowView.g
                    // is set; every other case maps at-top to mode 1 and scrolled to mode 2, e.g.
                    // a vertical list showing item 0 fully gives 1.
                    if (linearLayoutManager2 == null || linearLayoutManager2.orientation != 0 || !appBarShadowView.g) {
                        val mode = if (z) 1 else 2
                        // c is called only when the mode actually changes, so repeated runs in the
                        // same scroll state do nothing.
                        if (appBarShadowView.e != mode) {
                            appBarShadowView.e = mode
                            appBarShadowView.c()
                        }
                    }
                }
            }
            2 -> {
                val request = first as MyGamesUserRequest
                val callback = second as MRGSAuthentication.UserCallback
                // No reachability gives NO_CONNECTION, a non-200 status gives a timeout or
                // HTTP-status error, and a 200 body with an "error" key is a failure.
                val outcome: Outcome<String> = if (MRGSDevice.getInstance().getReachability() > 0) {
                    try {
                        val mRGSRestClient = MRGSRestClient(request.url)
                        mRGSRestClient.connectTimeout = 30000
                        mRGSRestClient.readTimeout = 30000
                        mRGSRestClient.execute(MRGSRestClient.RequestMethod.POST)
                        val i = mRGSRestClient.responseCode
                        if (i == 200) {
                            val str = mRGSRestClient.responseBody
                            if (!MRGSUtils.isEmpty(str)) {
                                val mRGSMap = MRGSJson.mapWithString(str)
                                val failure = if (mRGSMap != null && mRGSMap.containsKey("error")) {
                                    Optional.of(MRGSUtils.error(mRGSMap.get("error") as String?))
                                } else {
                                    Optional.EMPTY
                                }
                                if (failure.isPresent()) {
                                    Outcome<String>(null, failure.get() as MRGSError)
                                } else {
                                    Outcome<String>(str, null)
                                }
                            } else {
                                Outcome<String>(null, MRGSUtils.error("Data is empty"))
                            }
                        } else if (mRGSRestClient.timedOut) {
                            Outcome<String>(null, MRGSError(MRGSAuthenticationError.NO_CONNECTION.code, "Timeout error."))
                        } else {
                            Outcome<String>(null, MRGSError(i, "HTTP Response error"))
                        }
                    } catch (e4: Throwable) {
                        Outcome<String>(null, MRGSUtils.error(e4.message))
                    }
                } else {
                    val noConnection = MRGSAuthenticationError.NO_CONNECTION
                    Outcome<String>(null, MRGSError(noConnection.code, noConnection.description))
                }
                val obj = outcome.value
                // Unlike the token flow, the error is read only when the value is empty, so a
                // present value alone decides which callback method runs.
                if (!MRGSUtils.isEmpty(obj as CharSequence?)) {
                    val mRGSMap = MRGSJson.mapWithString(obj as String?)
                    // An unparsable body falls back to an empty map, so "user" resolves to the
                    // empty default and the request reports "Can not get user info from request".
                    val mRGSMap2 = (mRGSMap ?: MRGSMap()).get("user", MRGSMap()) as MRGSMap?
                    if (mRGSMap2 != null && !mRGSMap2.isEmpty()) {
                        callback.onSuccess(MyGamesUserParser.parse(mRGSMap2))
                    } else {
                        callback.onError(MRGSUtils.error("Can not get user info from request"))
                    }
                } else {
                    val mRGSError3 = outcome.error
                    if (mRGSError3 != null) {
                        callback.onError(mRGSError3 as MRGSError)
                    }
                }
            }
            else -> {
                (first as IHub).flush((second as SentryOptions).flushTimeoutMillis)
            }
        }
    }
}
