/*
 * Handles a web app's request to keep the screen awake. It checks the app id against a fixed allow
 * list and checks the time range. It then sets the activity's keep-screen-on flag, replies with
 * success at once, and starts a timer that clears the flag again. A new request disposes the
 * pending timer first, so the latest request decides when the screen may sleep.
 */
package com.vk.superapp.browser.internal.commands

import androidx.fragment.app.Fragment
import com.vk.core.util.Screen
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.errors.WelsaLioErrors
import com.vk.superapp.core.utils.WebLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.min
import org.json.JSONObject

/**
 * data - {time: 0} Время на которое нужно удержать экран бодрствовать
 */
internal class VkUiKeepScreenOnCommand(fragment: VkBrowserFragment) : VkUiBaseCommand() {

    private val fragment: Fragment = fragment

    /**
     * Handle to the running timer, kept so the next request can cancel it before starting its own.
     */
    private var screenOnDisposable: Disposable? = null

    companion object {

        // Apps that are allowed to keep the screen on
        val allowedAppIds = listOf(
            7573939L,
            7475344L,
            7405838L,
            7388073L,
            7942588L,
            7914181L
        )
    }

    override fun execute(inMessage: String?) {
        try {
            // A null message returns with no reply. A missing or non-integer "time" throws into
            // the catch below and becomes INVALID_PARAMS.
            val json = JSONObject(inMessage ?: return)
            val time = json.getInt("time")
            // If bridge or js is null the id is null, which is not in the list, so the request is
            // denied.
            if (bridge?.js?.getAppId() !in allowedAppIds) {
                bridge?.sendServiceError(
                    JsApiMethodType.KEEP_SCREEN_ON,
                    WelsaLioErrors.Client.ACCESS_DENIED
                )
                return
            }
            // The range is inclusive, from 0 to 1800 seconds. For example, 1801 is rejected, and 0
            // sets the flag and clears it as soon as the zero-second timer fires.
            if (time !in 0..1800) {
                bridge?.sendServiceError(
                    JsApiMethodType.KEEP_SCREEN_ON,
                    WelsaLioErrors.Client.INVALID_PARAMS
                )
                return
            }
            scheduleScreenOnTimeout(time)
        } catch (e: Exception) {
            bridge?.sendServiceError(
                JsApiMethodType.KEEP_SCREEN_ON,
                WelsaLioErrors.Client.INVALID_PARAMS
            )
            WebLogger.d(e)
        }
    }

    private fun scheduleScreenOnTimeout(screenOnTimeSec: Int) {
        // Disposing the old timer runs its doFinally, which clears the flag. The flag is then set
        // again just below, so this order must be kept.
        screenOnDisposable?.dispose()
        fragment.activity?.let {
            Screen.setKeepScreenOn(true, it)
        }
        bridge?.sendEventSuccess(
            JsApiMethodType.KEEP_SCREEN_ON,
            null,
            JSONObject().put("result", true)
        )
        // The min with 30 * 60 repeats the 1800-second cap already checked in execute. Results are
        // observed on the main thread, so flag changes touch the activity window on the UI thread.
        Completable
            .timer(min(screenOnTimeSec, 30 * 60).toLong(), TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally {
                fragment.activity?.let {
                    Screen.setKeepScreenOn(false, it)
                }
            }
            .subscribe(
                {
                    fragment.activity?.let {
                        Screen.setKeepScreenOn(false, it)
                    }
                },
                {
                    fragment.activity?.let {
                        Screen.setKeepScreenOn(false, it)
                    }
                    bridge?.sendEventError(JsApiMethodType.KEEP_SCREEN_ON, it)
                    WebLogger.d(it)
                }
            ).let {
                // Stored so the next request can cancel it, and also added to the command's
                // disposables.
                screenOnDisposable = it
                disposables?.add(it)
            }
    }
}
