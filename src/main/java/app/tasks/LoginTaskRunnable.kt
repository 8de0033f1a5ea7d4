/*
 * Dispatches one deferred job per instance. The constructor's kind picks a branch of run, and
 * first and second are cast to the types that branch expects, so a kind paired with the wrong
 * argument types fails with ClassCastException only when run executes. Branches include counting
 * down a CountdownTask and firing its action at zero, appending to a single-file log, reporting an
 * init-time metric, and exchanging a token request for credentials that are handed to a login
 * callback. Kinds 1 and 3 lock the passed object before mutating it.
 */
package app.tasks

import android.content.Context
import android.webkit.WebSettings
import games.my.mrgs.utils.MRGSUtils
import auth.MyGamesTokenRequest
import auth.MyGamesUserParser
import com.android.installreferrer.api.ReferrerDetails
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.my.tracker.obfuscated.w_2
import com.vk.stat.sak.model.DebugStatsEventKey
import com.vk.superapp.core.utils.WebLogger
import concurrent.CountdownTask
import games.my.mrgs.MRGSDevice
import games.my.mrgs.MRGSError
import games.my.mrgs.MRGSMap
import games.my.mrgs.authentication.MRGSAccessToken
import games.my.mrgs.authentication.MRGSAuthenticationError
import games.my.mrgs.authentication.MRGSCredentials
import games.my.mrgs.authentication.MRGSLoginCallback
import games.my.mrgs.billing.MRGSBilling
import games.my.mrgs.internal.MRGSRestClient
import games.my.mrgs.utils.MRGSJson
import logging.SingleFileLogWriter
import optional.Optional
import org.json.JSONObject
import perf.PerformanceTracker
import result.Outcome
import statevents.StatEvent
import stats.StatEventTask
import util.TimeUtils

// Runs one of several deferred tasks, selected by kind.
class LoginTaskRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {
    /**
     * Any kind outside 0 to 5 falls through to the billing purchase.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The dispatcher supplies the window index and media period id that are forwarded
                // to the listener in second.
                val dispatcher = first as DrmSessionEventListener.EventDispatcher
                (second as DrmSessionEventListener).onDrmKeysLoaded(dispatcher.windowIndex, dispatcher.mediaPeriodId)
            }
            1 -> {
                val countdown = first as CountdownTask
                val action = second as Runnable
                // The decrement and the zero check happen under countdown.lock, so two runs of
                // this branch cannot both see exactly zero; a cancelled countdown is left
                // untouched.
                synchronized(countdown.lock) {
                    if (!countdown.cancelled) {
                        countdown.remaining -= 1L
                        val remaining = countdown.remaining
                        // Example: remaining 1 becomes 0, so the action fires once; a further run
                        // takes it to -1 and records an IllegalStateException instead of firing
                        // again.
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                val failure = IllegalStateException()
                                // Locking the same monitor again is harmless because JVM monitors
                                // are reentrant.
                                synchronized(countdown.lock) {
                                    countdown.failure = failure
                                }
                            } else {
                                // finish is called before the action, and the action then runs
                                // while countdown.lock is still held.
                                countdown.finish()
                                try {
                                    action.run()
                                } catch (e: IllegalStateException) {
                                    synchronized(countdown.lock) {
                                        countdown.failure = e
                                    }
                                } catch (e: Exception) {
                                    val failure = IllegalStateException(e)
                                    synchronized(countdown.lock) {
                                        countdown.failure = failure
                                    }
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                w_2.a(first as w_2, second as ReferrerDetails?)
            }
            3 -> {
                val writer = first as SingleFileLogWriter
                val message = second as String
                // Holding writer.lock serializes this append and flush with any other code that
                // locks the same object.
                synchronized(writer.lock) {
                    writer.stream.append(message).flush()
                }
            }
            4 -> {
                val tracker = first as PerformanceTracker
                val context = second as Context?
                var userAgent: String? = null
                // Without a Context the user agent is reported as an empty string rather than
                // null.
                if (context != null) {
                    userAgent = WebSettings.getDefaultUserAgent(context)
                }
                val agent = userAgent ?: ""
                tracker.stop()
                val eventKey = DebugStatsEventKey.SUPERAPPKIT_INIT_TIME.key
                val metric = tracker.metricName()
                // The elapsed value is endTime minus startTime, sent as a string: start 1000 and
                // end 1250 give "time":"250".
                val payload = JSONObject()
                    .put("time", (tracker.endTime - tracker.startTime).toString())
                    .put("user_agent", agent)
                    .toString()
                val event = StatEvent(eventKey, metric, payload, 4)
                StatEventTask(event).send()
                WebLogger.log("performance: " + tracker.metricName() + " time is " + (tracker.endTime - tracker.startTime))
                // Both timestamps are zeroed after reporting, so a later run does not reuse these
                // values.
                tracker.startTime = 0L
                tracker.endTime = 0L
            }
            5 -> {
                val request = first as MyGamesTokenRequest
                val callback = second as MRGSLoginCallback
                // Without reachability no request is made and the result is a NO_CONNECTION error
                // with that error's code and description.
                val outcome: Outcome<String> = if (MRGSDevice.getInstance().getReachability() > 0) {
                    try {
                        val mRGSRestClient = MRGSRestClient(request.url)
                        mRGSRestClient.connectTimeout = 30000
                        mRGSRestClient.readTimeout = 30000
                        mRGSRestClient.execute(MRGSRestClient.RequestMethod.POST)
                        val i = mRGSRestClient.responseCode
                        // Only status 200 counts as success; a timeout maps to the NO_CONNECTION
                        // code and any other status becomes the error code itself, e.g. 503 gives
                        // an MRGSError with code 503.
                        if (i == 200) {
                            val str = mRGSRestClient.responseBody
                            if (!MRGSUtils.isEmpty(str)) {
                                val mRGSMap = MRGSJson.mapWithString(str)
                                // A 200 body that parses to a map with an "error" key is still a
                                // failure; a body that does not parse to a map passes through as
                                // the value.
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
                // A value is set only in the 200 branch without an "error" key, where the error is
                // null, so the token path and the error report below do not both run.
                val obj = outcome.value
                if (!MRGSUtils.isEmpty(obj as CharSequence?)) {
                    // An unparsable body falls back to an empty MRGSMap, so the defaults "" and 0
                    // apply and the request ends in "Can not obtain token".
                    val mRGSMap = MRGSJson.mapWithString(obj as String?) ?: MRGSMap()
                    val string = mRGSMap.get("access_token", "") as String?
                    val string2 = mRGSMap.get("refresh_token", "") as String?
                    val num = mRGSMap.get("expires_in", 0) as Int?
                    if (MRGSUtils.isNotEmpty(string) && MRGSUtils.isNotEmpty(string2) && num!! > 0) {
                        val tokenBuilder = MRGSAccessToken.Builder("mygames")
                        tokenBuilder.accessToken = string
                        tokenBuilder.tokenSecret = string2
                        val now = TimeUtils.currentTimeSeconds()
                        // expires_in is added to the current time in seconds: 3600 with now at
                        // 1000 gives an expirationDate of 4600.
                        tokenBuilder.expirationDate = num + now
                        val token = tokenBuilder.build()
                        val credential = MRGSCredentials("mygames")
                        credential.accessToken = token
                        // A missing or empty "user" map leaves user unset, and success is still
                        // reported.
                        val mRGSMap2 = mRGSMap.get("user", MRGSMap()) as MRGSMap?
                        if (mRGSMap2 != null && !mRGSMap2.isEmpty()) {
                            credential.user = MyGamesUserParser.parse(mRGSMap2)
                        }
                        callback.onSuccess(credential)
                    } else {
                        callback.onError(MRGSUtils.error("Can not obtain token"))
                    }
                }
                val mRGSError3 = outcome.error
                if (mRGSError3 != null) {
                    callback.onError(mRGSError3 as MRGSError)
                }
            }
            else -> {
                (first as MRGSBilling).buyItem(second as String?)
            }
        }
    }
}
