package com.vk.core.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts [intent] from [context]; outside an activity it goes to a new task. */
fun launchActivity(context: Context, intent: Intent) {
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
