// Stand-in for the streaming SDK's player activity (net.playkey.android.PlaykeyMainActivity),
// which no registry here serves: a streaming client is a device and renderer host, not rebuilt.
// It streams nothing; it holds the overlay menu's toggles, and when the session ends (the activity
// finishes) it leaves filesDir/session_result.json naming the session it was given: the intent's
// data is the session's page, whose last path segment is the session id.
package net.playkey.android

import android.app.Activity
import java.io.File

open class PlaykeyMainActivity : Activity() {

    private val menu = OverlayMenu()

    fun getMenu(): OverlayMenu = menu

    override fun finish() {
        val sessionId = intent.data?.lastPathSegment?.toLongOrNull() ?: 0L
        File(filesDir, "session_result.json").writeText("{\"sessionId\": $sessionId}")
        super.finish()
    }
}
