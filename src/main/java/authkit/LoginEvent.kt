package authkit

/** What a sign-in tells its screen on the way. */
sealed class LoginEvent {
    /** A message to show the user. */
    class Message(val text: String) : LoginEvent()
}
