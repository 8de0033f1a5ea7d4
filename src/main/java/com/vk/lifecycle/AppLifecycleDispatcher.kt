package com.vk.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import com.vk.superapp.browser.internal.utils.SimpleActivityLifecycleCallbacks
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's foreground as its activities tell it: [Observer]s hear each activity start, the app
 * pausing (no activity resumed again within a moment, so a move between screens is no pause) and
 * the app stopping (its last started activity stopped).
 */
object AppLifecycleDispatcher {

    const val TAG = "AppLifecycleDispatcher"

    val observers: MutableList<Observer> = CopyOnWriteArrayList()

    var isStarted = false
        private set
    var isResumed = false
        private set

    /** The activity last started or resumed. */
    var activityRef = WeakReference<Activity>(null)
        private set

    private var application: Application? = null
    private var started = 0
    private var resumed = 0
    private val main = Handler(Looper.getMainLooper())
    private val pause = Runnable {
        if (resumed == 0 && isResumed) {
            isResumed = false
            observers.forEach { it.onPaused() }
        }
    }

    fun init(app: Application) {
        if (application === app) return
        // another Application is another run of the app (under Robolectric, each test's)
        application = app
        observers.clear()
        started = 0
        resumed = 0
        isStarted = false
        isResumed = false
        app.registerActivityLifecycleCallbacks(Callbacks)
    }

    private object Callbacks : SimpleActivityLifecycleCallbacks() {
        override fun onActivityStarted(activity: Activity) {
            started++
            isStarted = true
            activityRef = WeakReference(activity)
            observers.forEach { it.onActivityStarted(activity) }
        }

        override fun onActivityResumed(activity: Activity) {
            resumed++
            isResumed = true
            activityRef = WeakReference(activity)
            main.removeCallbacks(pause)
        }

        override fun onActivityPaused(activity: Activity) {
            resumed = maxOf(0, resumed - 1)
            if (resumed == 0) main.postDelayed(pause, PAUSE_DELAY_MS)
        }

        override fun onActivityStopped(activity: Activity) {
            started = maxOf(0, started - 1)
            if (started == 0 && isStarted) {
                isStarted = false
                observers.forEach { it.onStopped() }
            }
        }
    }

    abstract class Observer {
        open fun onActivityStarted(activity: Activity) = Unit
        open fun onPaused() = Unit
        open fun onStopped() = Unit
    }

    private const val PAUSE_DELAY_MS = 700L
}
