package com.vk.superapp.logs

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.vk.superapp.browser.MiniAppPage.Companion.await
import com.vk.superapp.core.utils.WebLogger
import games.my.cloud.R
import games.my.cloud.repositories.CloudStandIn
import java.util.zip.ZipInputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The SDK's debug logs, written to files since the app's start and sent as a zip. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SuperappLogsTest {

    private val standIn = CloudStandIn()

    @After
    fun stop() = standIn.stop()

    @Test
    fun theLogsAreSharedAsAZipOfTheirFiles() {
        // FileProvider keeps the folders of the first app that used its authority; each test has its own app
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        WebLogger.log("a line for the logs")
        val activity = Robolectric.buildActivity(SuperappDebugLogsActivity::class.java).setup().get()

        activity.findViewById<android.view.View>(R.id.vk_debug_send_logs).performClick()
        await { shadowOf(standIn.app).peekNextStartedActivity() != null }

        val chooser = shadowOf(standIn.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/zip", share.type)
        val zip = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("${standIn.app.packageName}.vk.superappkit.provider", zip.authority)
        // the provider's file, in the cache folder it shares
        val file = java.io.File(standIn.app.cacheDir, zip.lastPathSegment!!)
        // every log file written so far, one entry each
        val text = ZipInputStream(file.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.joinToString("") { zip.readBytes().toString(Charsets.UTF_8) }
        }
        assertTrue(text, text.contains("a line for the logs"))
    }
}
