/*
 * Runs one of two background jobs chosen by kind, casting both arguments to the types that branch
 * expects. Kind 0 reads PlatformInfo.sdkVersion, then passes the DecoderCounts to b.y on the audio
 * object. Any other kind downloads the URL in arg1 through the VK SDK client, decodes the bytes
 * into a bitmap and posts UiRunnable kind 2 with the captcha activity and bitmap through
 * VKScheduler.a.
 */
package captcha

import android.graphics.BitmapFactory
import com.vk.api.sdk.VKScheduler
import com.vk.api.sdk.ui.VKCaptchaActivity
import decoder.DecoderCounts
import media.PlatformInfo
import okhttp3.Request
import okhttp3.ResponseBody
import tasks.UiRunnable

internal class BackgroundTask(kind: Int, arg1: kotlin.Any?, arg2: kotlin.Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // An argument of the wrong type for the chosen kind makes run throw
                // ClassCastException.
                with (arg1 as com.google.android.exoplayer2.audio.a_2.a_3) {
                    arg2 as DecoderCounts
                    // Reads the static field for its side effect on class initialization.
                    PlatformInfo.sdkVersion
                    b.y(arg2)
                }
            }
            else -> {
                val url = arg1 as String
                val activity = arg2 as VKCaptchaActivity
                // Reads the static field for its side effect on class initialization.
                VKCaptchaActivity.d
                var body: ResponseBody? = null
                var bytes: ByteArray? = null
                try {
                    body = com.vk.api.sdk.n_2.a_2().a().a(Request.Builder().url(url).build()).t().g
                    bytes = body?.bytes()
                } catch (e: Exception) {
                    // Download errors are ignored.
                } finally {
                    // Closing in finally releases the body whether reading succeeded or threw.
                    body?.close()
                }
                // bytes stays null when the request or read fails, so nothing is posted.
                if (bytes != null) {
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    VKScheduler.a(UiRunnable(2, activity, bitmap))
                }
            }
        }
    }

    private val kind: Int
    private val arg1: kotlin.Any?
    private val arg2: kotlin.Any?

    init {
        this.kind = kind
        this.arg1 = arg1
        this.arg2 = arg2
    }
}
