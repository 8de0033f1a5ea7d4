package com.vk.superapp.browser.internal.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject

/**
 * The device permissions a mini app's calls need, asked through the browser's fragment (created
 * with it, before it starts). One request at a time.
 */
class VkUiPermissionsHandler(private val fragment: Fragment) {

    enum class Permissions(val permission: String) {
        PHONE(Manifest.permission.READ_PHONE_STATE),
        CAMERA(Manifest.permission.CAMERA),
    }

    private var pending: SingleSubject<Boolean>? = null

    private val launcher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        pending?.onSuccess(granted)
        pending = null
    }

    /** Whether [permission] is granted, asking the user when it is not yet. */
    fun requestPermission(permission: Permissions): Single<Boolean> {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission.permission) == PackageManager.PERMISSION_GRANTED) {
            return Single.just(true)
        }
        val result = SingleSubject.create<Boolean>()
        pending = result
        launcher.launch(permission.permission)
        return result
    }

    /** Asks for [permission]: completes once granted, fails with a SecurityException when refused. */
    fun singleRequestPermission(permission: Permissions): Completable =
        requestPermission(permission).flatMapCompletable { granted ->
            if (granted) Completable.complete() else Completable.error(SecurityException("${permission.permission} denied"))
        }
}
