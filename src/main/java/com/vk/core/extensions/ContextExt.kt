package com.vk.core.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts [intent] from [context]; outside an activity it goes to a new task. */
fun launchActivity(context: Context, intent: Intent) {
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}

/** Subscribes for the values only: a failure is logged and dropped. */
fun <T : Any> io.reactivex.rxjava3.core.Observable<T>.subscribeCompletable(onNext: (T) -> Unit) =
    subscribe(onNext) { com.vk.superapp.core.utils.VKCLogger.error("subscribeCompletable", it) }

/** The colour the theme of [context] gives [attr]. */
fun resolveColorAttr(attr: Int, context: Context): Int {
    val value = android.util.TypedValue()
    context.theme.resolveAttribute(attr, value, true)
    return value.data
}

/** The activity [context] wraps, walking its wrappers down; null for an application context. */
fun toActivitySafe(context: Context): Activity? {
    var current: Context = context
    while (current !is Activity && current is android.content.ContextWrapper) current = current.baseContext
    return current as? Activity
}

/** The activity this context is or wraps, if any. */
fun Context.findActivity(): Activity? = toActivitySafe(this)
