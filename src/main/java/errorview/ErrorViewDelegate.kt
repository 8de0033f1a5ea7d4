package errorview

import id.ErrorScreen

/** Shows a failure that the screen whose call failed did not handle itself. */
interface ErrorViewDelegate {
    fun showError(error: Throwable)

    fun showAlert(args: ErrorScreen.AlertArgs) = showError(args.failure)

    fun showFullscreen(args: ErrorScreen.FullscreenArgs) = showError(args.failure)
}
