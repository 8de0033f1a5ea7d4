package com.vk.superapp.browser.internal.utils

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import io.reactivex.rxjava3.core.Single
import org.json.JSONObject

/** The camera's flashlight as a torch. */
object FlashlightUtils {

    enum class EnableFlashlightResult { ENABLED, FAILED }

    /** The id of the first camera with a flash unit, null without one. */
    private fun flashCamera(manager: CameraManager): String? = manager.cameraIdList.firstOrNull {
        manager.getCameraCharacteristics(it).get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
    }

    private var level = 0.0

    /** `{is_available, level}`: whether there is a flashlight and how bright it is set (0 or 1). */
    fun getInfo(context: Context): JSONObject {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        return JSONObject().put("is_available", flashCamera(manager) != null).put("level", level)
    }

    /** Turns the flashlight on or off: FAILED without one or when the camera refuses. */
    fun enableFlashlight(context: Context, enabled: Boolean): Single<EnableFlashlightResult> = Single.fromCallable {
        val manager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val camera = flashCamera(manager) ?: return@fromCallable EnableFlashlightResult.FAILED
        runCatching { manager.setTorchMode(camera, enabled) }
            .map { level = if (enabled) 1.0 else 0.0; EnableFlashlightResult.ENABLED }
            .getOrDefault(EnableFlashlightResult.FAILED)
    }
}
