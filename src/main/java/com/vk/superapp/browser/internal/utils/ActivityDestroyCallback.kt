/*
 * Unregisters itself and disposes the given subscription when the activity it was built for is
 * destroyed; destroy events from other activities are ignored.
 */
package com.vk.superapp.browser.internal.utils

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import io.reactivex.rxjava3.disposables.Disposable
internal class ActivityDestroyCallback(
	private val fragment: FragmentActivity,
	private val disposable: Disposable
) : SimpleActivityLifecycleCallbacks() {
	override fun onActivityDestroyed(activity: Activity) {
		if (fragment == activity) {
			fragment.application.unregisterActivityLifecycleCallbacks(this)
			disposable.dispose()
		}
	}
}
