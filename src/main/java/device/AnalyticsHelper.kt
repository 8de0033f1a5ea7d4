/*
 * Collects request and analytics helpers in a companion and, as an instance, acts as both a
 * WebView provider factory and an OkHttp Authenticator that declines every challenge.
 * buildAnalyticsParams reads the mutable companion fields flowType, flowSource and providerAppId
 * at call time, so they must be set before the list is built, and it appends one pair per device
 * id provider known to SuperappApiCore. The WebView side reports no features and throws on both
 * object-creating calls.
 */
package device

import android.webkit.WebView
import androidx.webkit.internal.IncompatibleApkWebViewProviderFactory
import com.vk.api.generated.users.dto.UsersFieldsDto
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.core.SuperappApiCore
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import parsers.ResponseParser
import request.ApiRequestBuilder

internal class AnalyticsHelper : IncompatibleApkWebViewProviderFactory(), Authenticator {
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
         * Shared empty array handed out by getWebViewFeatures, so no new array is made per call.
         */
        val emptyKeys = arrayOf<String>()

        @JvmStatic
        fun buildUsersGetRequest(userIds: List<*>? = null, fields: List<UsersFieldsDto>? = null) = ApiRequestBuilder("users.get", ResponseParser(1)).apply {
            userIds?.let { addParam("user_ids", userIds) }
            fields?.let { addParam("fields", fields.map(UsersFieldsDto::value)) }
        }

        @JvmStatic
        fun buildAnalyticsParams(): List<Pair<String?, String?>> {
            // Nulls stay in the list as values: SERVICE_GROUP always pairs with null, and so do
            // PARENT_APP_ID and AUTH_APP_ID because the literal 0 fails takeIf. For providerAppId,
            // 0 gives null and 51 gives "51".
            return listOf(
                SERVICE_GROUP to null,
                FLOW_SOURCE to flowSource,
                SAK_VERSION to SuperappApiCore.getSakVersion(),
                EXTERNAL_DEVICE_ID to SuperappApiCore.getDeviceId(),
                FLOW_TYPE to flowType?.value,
                PARENT_APP_ID to 0.takeIf { it != 0 }?.toString(),
                AUTH_APP_ID to 0.takeIf { it != 0 }?.toString(),
                PROVIDER_APP_ID to providerAppId.takeIf { it != 0 }?.toString()
            ) + createDeviceIdProviders()
        }

        /**
         * Process-wide state read by buildAnalyticsParams; a null flowType sends a null flow_type
         * value.
         */
        var flowType: RegistrationStatFlowType? = null
        var flowSource: String? = null
        var providerAppId: Int = 0

        private fun createDeviceIdProviders(): List<Pair<String?, String?>> {
            // Keyed by each provider's analyticsKey; a null from getDeviceId is passed through
            // unchanged.
            return SuperappApiCore.getDeviceIdProviders().map {
                it.analyticsKey to it.getDeviceId()

            }
        }
    }

    override fun getWebViewFeatures(): Array<String> = Companion.emptyKeys

    /** Answers no request to an auth challenge. */
    override fun authenticate(route: Route?, response: Response): Request? = null

    /**
     * Always throws, as getWebkitToCompatConverter does too; neither has a working path in this
     * factory.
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
