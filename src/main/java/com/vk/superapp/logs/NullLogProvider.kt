/*
 * A provider that always returns null, passed where the logger expects disable-logging settings.
 */
package com.vk.superapp.logs

internal object NullLogProvider : (() -> Pair<String, android.content.Context?>?) {

    override operator fun invoke(): Nothing? = null
}
