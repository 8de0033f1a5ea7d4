package session

import tracking.SessionEventTracker

/** A VK user's session kept on the device: the user and the tokens of the sign-in. */
data class Session(val userId: Long, val accessToken: String, val exchangeToken: String?)

/** The sessions kept on the device: read and changed. */
interface SessionStorage {
    fun getSessions(): List<Session>

    /** Keeps [session], in place of the same user's one before. */
    fun saveSession(session: Session)

    fun removeSession(userId: Long)
}

/** The SDK's kept sessions (SessionManagementFactory makes it): read through [getObserver], changed through [getEditor]. */
class SessionManager(
    val getObserver: SessionStorage,
    val getEditor: SessionStorage,
    val eventTracker: SessionEventTracker,
)
