package storage

import session.Session
import session.SessionStorage

/** Session management turned off: nothing is kept. */
class NoOpSessionStorage : SessionStorage {
    override fun getSessions(): List<Session> = emptyList()
    override fun saveSession(session: Session) = Unit
    override fun removeSession(userId: Long) = Unit
}
