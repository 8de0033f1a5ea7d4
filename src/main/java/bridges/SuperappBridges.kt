package bridges

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.vk.superapp.api.dto.group.CyneVo
import host.ConfirmationCallbacks
import models.GrantAccessDialogInfo

/*
 * The mini-app SDK's bridges to its host (app.core.SuperappUtils holds one of each). Their
 * members come with the code that calls them.
 */

interface AccountManagerBridge

interface AdBridge

/** No ads in mini apps. */
class EmptyAdBridge : AdBridge

interface ImageBridge

/** Opens the SDK's links (help, promo, profile pages) for the user. */
interface LinksBridge {
    fun openUri(context: Context, uri: Uri)
}

/** Links open in the app the system picks for them. */
class DefaultLinksBridge : LinksBridge {
    override fun openUri(context: Context, uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

interface LocationBridge

interface ActivityLauncherBridge

interface AssetPackBridge

interface MiniAppsBridge

interface ServiceBridge

interface UiBridge

/** The SDK's own sheets and popups over the host's screens. */
interface UiRouterBridge {
    fun showJoinGroup(data: JoinGroupData, callback: ConfirmationCallbacks.OnDecision)

    fun showGrantAccessPopup(info: GrantAccessDialogInfo)

    fun showCommunityWidgetPreviewBox(
        preview: String, groupName: String, appName: String, appIcon: String, appId: Long, groupId: Long, code: String, type: String,
    )

    /** An alert over [activity]; its button and its dismissal go to [callback]. */
    fun showAlert(activity: android.app.Activity, data: com.vk.superapp.bridges.dto.VkAlertData, callback: alert.AlertDialogHelper.Callback)

    fun showToast(context: android.content.Context, message: String)

    /** A sheet with a progress wheel over [activity]. */
    fun createProgressView(activity: android.app.Activity, cancelable: Boolean): android.app.Dialog

    /** The community a join popup is about. */
    sealed class JoinGroupData {
        class FromCyneVo(val group: CyneVo) : JoinGroupData()
    }
}

/** The UI the SDK shows goes through the host's activity. */
class UiBridgeDelegate : UiBridge

/** The SDK's services from the host: none beyond the defaults. */
class ServiceProvider : ServiceBridge
