/*
 * Reads and writes the list of sessions only inside sessionCoordinator.run blocks, each named by
 * its action.
 */
package com.vk.superapp.sessionmanagment.impl.data.repository

import com.vk.api.sdk.utils.SecureInfoStripper
import com.vk.log.L
import datasource.SessionCoordinator
import org.json.JSONObject
import session.Session
import session.SessionStorage

/** The kept sessions, one per user, through the coordinator. */
internal class SessionRepositoryImpl(private val sessionCoordinator: SessionCoordinator) : SessionStorage {

    /**
     * A null read gives an empty list.
     */
    override fun getSessions(): List<Session> = sessionCoordinator.run("get") { it.read() }.orEmpty()

    override fun saveSession(session: Session) {
        // Any older session of the same user is replaced, and the new one goes last.
        sessionCoordinator.run("save") { it.write(it.read().filter { old -> old.userId != session.userId } + session) }
        val json = JSONObject().put("user_id", session.userId).put("access_token", session.accessToken).put("exchange_token", session.exchangeToken)
        // The tokens are logged only after SecureInfoStripper has processed them with
        // SessionTokenKeys.
        L.d("session saved: " + SecureInfoStripper.strip(json.toString(), SessionTokenKeys()))
    }

    override fun removeSession(userId: Long) {
        // Removing a user with no session writes the list back unchanged.
        sessionCoordinator.run("remove") { it.write(it.read().filter { old -> old.userId != userId }) }
    }
}
