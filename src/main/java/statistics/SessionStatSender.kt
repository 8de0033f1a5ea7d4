package statistics

import android.app.Application
import com.vk.stat.sak.scheme.SchemeStatSak.TypeSakSessionsEventItem
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

/** Where and for whom app sessions are reported, and whether they are ([enableStatsHandler]). */
class BroadcastItem(
    val hostUrl: String,
    val appId: String,
    val userId: Int,
    val deviceId: String,
    val enableStatsHandler: () -> Boolean,
)

/**
 * Reports one step of an app session (its start or completion) as a statistics event
 * (statEvents.addSAKMobileAnonymously at [BroadcastItem.hostUrl]). Blocks: call it off the main thread.
 */
class SessionStatSender(
    private val appContext: Application,
    private val sessionsStep: TypeSakSessionsEventItem.Step,
    private val statConfig: BroadcastItem,
) {
    /** True once the server has taken the event; false when reporting is off or it failed. */
    fun send(): Boolean {
        if (!statConfig.enableStatsHandler()) return false
        val event = JSONObject()
            .put("type", "type_sak_sessions_event_item")
            .put("step", sessionsStep.name.lowercase())
            .put("timestamp", System.currentTimeMillis())
            .put("app_id", statConfig.appId)
            .put("user_id", statConfig.userId)
            .put("device_id", statConfig.deviceId)
        val body = FormBody.Builder()
            .add("events", JSONArray().put(event).toString())
            .add("v", VERSION)
            .build()
        val request = Request.Builder().url(statConfig.hostUrl + "method/statEvents.addSAKMobileAnonymously").post(body).build()
        return runCatching {
            client.newCall(request).execute().use { it.isSuccessful && JSONObject(it.body!!.string()).has("response") }
        }.getOrDefault(false)
    }

    private companion object {
        const val VERSION = "5.199"
        val client = OkHttpClient()
    }
}
