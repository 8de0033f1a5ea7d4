/*
 * Records when the web view is ready, and also builds request parameters and queues them for
 * transfer. The single target is cast differently per callback: to VkWebBrowser in onEvent and to
 * the request MRGSMap in result, so each instance must be built with the target that matches the
 * interface it is registered for. result fills the GET map with session, device and app fields and
 * the POST map with identifiers, memory and network data, wraps them in an item with status 1, and
 * adds it to the shared transfer buffer.
 */
package com.vk.superapp.browser.internal.browser

import androidx.compose.animation.core.r_2
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.perf.BrowserPerfState
import common.CoreUtils
import common.Environment
import device.DeviceIds
import games.my.mrgs.MRGSDevice
import games.my.mrgs.MRGSLog
import games.my.mrgs.MRGSMap
import games.my.mrgs.MRGSUsers
import games.my.mrgs.MRGService
import games.my.mrgs.internal.MRGSTransferManager
import games.my.mrgs.internal.c0_2
import games.my.mrgs.internal.h_2
import games.my.mrgs.internal.u_2
import opt.OptionalValue
import util.PrefsStore
import util.TaskRunner
import webview.WebViewEvents

class MrgsRequestParamsBuilder(
    val target: Any
) : WebViewEvents.Listener,
    MRGSDevice.CallbackOpenUDID {

    override fun onEvent(l: Long) {
        val webBrowser = target as VkWebBrowser
        // Only the event with this id stores the timestamp, and only once
        if (l == 1337L) {
            (webBrowser.errorListener as VkBrowserFragment.ErrorHandler).state.perfState.apply {
                // Zero means not yet recorded, so later events never overwrite the first
                // timestamp.
                if (webViewReadyTime == 0L) {
                    webViewReadyTime = BrowserPerfState.PerfCreator.currentTime(BrowserPerfState.CREATOR)
                }
            }
        }
    }

    override fun result(s: String?) {
        val requestParams = target as MRGSMap
        val transferThread = MRGSTransferManager.a_5
        val sendingItem: MRGSMap = MRGSMap().apply {
            put("status", 1)
        }
        // GET must already exist, because a missing entry makes the cast throw; POST falls back to
        // a new empty map instead.
        val getParams: MRGSMap = requestParams["GET"] as MRGSMap
        val postParams: MRGSMap = requestParams.get("POST", MRGSMap()) as MRGSMap
        val sendNowValue = requestParams.getFromPath("SENDING_PARAMS", "SEND_NOW")
        // The send-now flag defaults to false when the path is absent, and a value that is not a
        // Boolean makes the cast throw.
        val sendNow = if (sendNowValue != null) sendNowValue as Boolean else false
        val gdprHash = OptionalValue.ofNullable(PrefsStore.create("mrgsgdpr").getString("gdpr_hash_key", null))
        // gdprHash is added only when a hash was stored under the gdpr preferences.
        if (gdprHash.isPresent()) {
            getParams["gdprHash"] = gdprHash.getValue()
        }
        getParams["sessionId"] = (Environment.current() as h_2).h
        // s is the open UDID passed to this callback and is stored even when it is null.
        postParams["openUDID"] = s
        // Reading the device id yields null when ids are restricted or when the read throws, so a
        // failure here never stops the request.
        val androidId: String? = try {
            if (!DeviceIds.restrictDeviceIds) {
                MRGSDevice.getInstance().androidId
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
        if (r_2.z(androidId)) {
            var udid: String? = null
            try {
                if (!DeviceIds.restrictDeviceIds) {
                    udid = MRGSDevice.getInstance().androidId
                }
            } catch (e: Exception) {
            }
            // udid is read again under the same restriction and catch, so it stays null when ids
            // are restricted.
            postParams["udid"] = udid
        }
        getParams["deviceName"] = MRGSDevice.getInstance().name
        postParams["localizedModel"] = MRGSDevice.getInstance().model
        getParams["platform"] = MRGSDevice.getInstance().platform
        getParams["currentTime"] = CoreUtils.currentTime()
        getParams["libVersion"] = "6.7.0:11377"
        getParams["protocol"] = "5.0"
        getParams["appId"] = Environment.current().getAppId()
        if (DeviceIds.hasAdvertisingId()) {
            postParams["idfa"] = DeviceIds.getAdvertisingId()
        }
        if (DeviceIds.hasVendorId()) {
            postParams["idfv"] = DeviceIds.getVendorId()
        }
        getParams["appVersion"] = Environment.current().getAppVersion()
        getParams["appBuild"] = Environment.current().getAppBuild()
        getParams["systemVersion"] = MRGSDevice.getInstance().systemVersion
        getParams["country"] = MRGSDevice.getInstance().country
        getParams["language"] = MRGSDevice.getInstance().language
        // A userId the caller already supplied is kept, and the current user is used only when
        // none is set.
        if (postParams.objectForKey("userId") == null) {
            MRGSUsers.getInstance().getCurrentUserIdOptional().let {
                if (it.isPresent()) {
                    postParams["userId"] = it.value
                }
            }
        }
        val appsFlyerId = (MRGService.getInstance() as c0_2).d()
        if (r_2.z(appsFlyerId)) {
            postParams["appsflyerId"] = appsFlyerId
        }
        postParams["memoryMax"] = MRGSDevice.getInstance().hwMemoryMax
        postParams["memoryUse"] = MRGSDevice.getInstance().hwMemoryUse
        if (DeviceIds.isTestDevice()) {
            postParams["testDevice"] = 1
        }
        postParams["reachability"] = MRGSDevice.getInstance().reachability
        postParams["requestUniqueId"] = CoreUtils.requestIdPrefix() + System.currentTimeMillis()
        postParams["previousRequestIdentifier"] = ""
        postParams["previousRequestFailReason"] = ""
        val utmSource = CoreUtils.readString("MRGSUtmSource", "")
        if (utmSource.isNotEmpty()) {
            postParams["tracking"] = MRGSMap("utm_source", utmSource)
        }
        // Both maps are written back because POST may be the fresh default map, which
        // requestParams does not hold yet.
        requestParams["POST"] = postParams
        requestParams["GET"] = getParams
        sendingItem["params"] = requestParams
        // Requests marked to send now go to the front of the buffer
        synchronized(MRGSTransferManager.i) {
            if (sendNow) {
                MRGSTransferManager.i.add(0, sendingItem)
            } else {
                MRGSTransferManager.i.add(sendingItem)
            }
            MRGSLog.d("addToSendingBufferReadyObject: " + MRGSTransferManager.i.size)
        }
        if (sendNow) {
            // Only send-now requests start a task here.
            TaskRunner.run(u_2())
        }
    }
}
