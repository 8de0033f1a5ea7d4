/*
 * Debug-logs master key creation; the factory passes it as the creation callback.
 */
package com.vk.superapp.sessionmanagment.impl

import com.vk.log.L

internal object MasterKeyLogger : () -> Unit {
    override fun invoke() {
        L.d("Master key for session was created")
    }
}
