package autherror

/** An auth failure as it is shown: a [message], as a toast or a dialog, or not at all ([isSilent]). */
object AuthErrorMapper {
    class MappedError(val message: String, val isSilent: Boolean, val showAsToast: Boolean)
}
