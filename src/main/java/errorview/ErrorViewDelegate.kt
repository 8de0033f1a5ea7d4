package errorview

/** Shows a failure that the screen whose call failed did not handle itself. */
interface ErrorViewDelegate {
    fun showError(error: Throwable)
}
