/*
 * Reads values for the requested keys from the app's storage. It parses the keys array, requires
 * the bridge to report an app id, collects the keys as strings, and queries the storage API. The
 * result is sent under "keys" along with the request id taken from the message. Bad JSON gives
 * INVALID_PARAMS, and a failed query gives UNKNOWN_ERROR.
 */
package com.vk.superapp.browser.internal.commands

import app.core.SuperappUtils
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.core.errors.WelsaLioErrors
import org.json.JSONException
import org.json.JSONObject

/**
 * Gets values from storage
 * keys - ["key1", "key2"] - ключи параметров
 */
internal class VkUiStorageGetCommand : VkUiBaseCommand() {

    override fun execute(inMessage: String?) {
        try {
            val json = JSONObject(inMessage)
            val keys = json.getJSONArray("keys")
            // This is null when there is no bridge or js, and in that case access is denied.
            val appId = bridge?.js?.getAppId()
            if (appId == null) {
                bridge?.sendServiceError(
                    JsApiMethodType.STORAGE_GET,
                    WelsaLioErrors.Client.ACCESS_DENIED
                )
                return
            }
            // The request id is read before the async call so that the later reply can be matched
            // to this request.
            val requestKey = bridge?.getRequestId(inMessage)
            val stringKeys = arrayListOf<String>()
            // Each add returns a Boolean that is collected but never read. The keys that are used
            // end up in stringKeys, in array order; for example, ["a","b"] gives ["a","b"].
            val notUse = ArrayList<Boolean>(keys.length()).apply {
                (0 until keys.length()).forEach {
                    add(stringKeys.add(keys.getString(it)))
                }
            }
            disposables?.add(
                SuperappUtils.superappApi.storage
                    .getFromStorage(
                        stringKeys.toTypedArray(),
                        appId
                    )
                    .subscribe(
                        { keysResult ->
                            val result = JSONObject()
                                .put("keys", keysResult)
                            // The reply has the form {"keys": ...}, holding whatever the storage
                            // API returned, with the saved request id.
                            bridge?.sendEventSuccess(JsApiMethodType.STORAGE_GET, requestKey, result)
                        },
                        {
                            // Any failure of the storage request is reported as UNKNOWN_ERROR
                            // without a request id.
                            bridge?.sendServiceError(
                                JsApiMethodType.STORAGE_GET,
                                WelsaLioErrors.Client.UNKNOWN_ERROR
                            )
                        }
                    )
            )
        } catch (e: JSONException) {
            bridge?.sendServiceError(
                JsApiMethodType.STORAGE_GET,
                WelsaLioErrors.Client.INVALID_PARAMS
            )
        }
    }
}
