package games.my.cloud.repositories.feedback;

/**
 * What the player leaves in {@code filesDir/session_result.json} when a session ends. A Java
 * class, because RootActivity reads it with a plain Moshi, whose reflective adapter takes Java
 * classes only.
 */
public class GameSessionFile {

    /** The finished session; 0 when the player left none. */
    public long sessionId;
}
