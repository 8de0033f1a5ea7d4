package device

import android.webkit.WebView
import androidx.compose.foundation.layout.l_2
import apiparser.ResponseParser
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.common.api.generated.c_2
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.core.SuperappApiCore
import okhttp3.a0_2
import okhttp3.b_2
import okhttp3.x_2
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import webkitcompat.WebkitProviderFactory

internal class AnalyticsHelper : b_2, WebkitProviderFactory {
    companion object {

        private const val SERVICE_GROUP = "service_group"
        private const val FLOW_TYPE = "flow_type"
        private const val FLOW_SOURCE = "flow_source"
        private const val SAK_VERSION = "sak_version"
        private const val EXTERNAL_DEVICE_ID = "external_device_id"
        private const val PARENT_APP_ID = "parent_app_id"
        private const val AUTH_APP_ID = "auth_app_id"
        private const val PROVIDER_APP_ID = "provider_app_id"

        /**
         * One shared empty array, so the keys getter does not allocate on each read.
         */
        val emptyKeys = arrayOf<String>()

        /**
         * Builds a users.get request. user_ids and fields are added only when non-null, and fields
         * are sent as their UsersFieldsDto::a values.
         */
        fun buildUsersGetRequest(oAuth: l_2, userIds: List<*>? = null, fields: List<UsersFieldsDto>? = null) = c_2("users.get", ResponseParser(1)).apply {
            userIds?.let { c_2.g(this, "user_ids", userIds) }
            fields?.let { e("fields", fields.map(UsersFieldsDto::a)) }
        }

        /**
         * Values may be null. SERVICE_GROUP always maps to null. A providerAppId of 0 becomes
         * null. Device id pairs from every registered provider are appended last.
         */
        fun buildAnalyticsParams(): List<Pair<String?, String?>> {
            return listOf(
                SERVICE_GROUP to null,
                FLOW_SOURCE to flowSource,
                SAK_VERSION to SuperappApiCore.b.h,
                EXTERNAL_DEVICE_ID to SuperappApiCore.c().u.value,
                FLOW_TYPE to flowType?.a(),
                PARENT_APP_ID to 0.takeIf { it != 0 }?.toString(),
                AUTH_APP_ID to 0.takeIf { it != 0 }?.toString(),
                PROVIDER_APP_ID to providerAppId.takeIf { it != 0 }?.toString()
            ) + createDeviceIdProviders()
        }

        /**
         * Mutable global state that is read when buildAnalyticsParams runs. Set it before building
         * params, or the defaults (null, null, 0) are sent.
         */
        var flowType: RegistrationStatFlowType? = null
        var flowSource: String? = null
        var providerAppId: Int = 0

        private fun createDeviceIdProviders(): List<Pair<String?, String?>> {
            return SuperappApiCore.b.i.a.map {
                it.analyticsKey to it.getDeviceId()

            }
        }
    }

    /**
     * This factory reports no keys.
     */
    override val keys: Array<String> get() = Companion.emptyKeys

    override fun b(request: a0_2?, response: x_2) = Unit

    /**
     * Always throws, so this factory must never be asked to create a WebView.
     */
    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface =
        throw UnsupportedOperationException(
            "This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily"
        )

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface =
        throw UnsupportedOperationException(
            "This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily"
        )
}
