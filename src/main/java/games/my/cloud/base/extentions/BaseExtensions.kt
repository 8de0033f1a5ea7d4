@file:JvmName("BaseExtensionsKt")

package games.my.cloud.base.extentions

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.CloudGamesException
import games.my.cloud.base.LoadingHost
import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.base.exception.NoPlanException
import games.my.cloud.base.exception.NoRegException
import games.my.cloud.base.exception.UpdateRequiredException
import games.my.cloud.feature_game_open.queue.openGame

/**
 * Handles a failure of [viewModel]'s work: no login opens the login screen, no plan the current
 * tariff, no registration the register screen; anything else shows the error banner.
 */
fun Fragment.handleError(throwable: Throwable?, viewModel: BaseViewModel<*>) {
    if (!openScreenFor(throwable)) showError(throwable, viewModel)
}

/**
 * [handleError] for a caller that holds the fragment as a value; Java calls it as
 * `BaseExtensionsKt.handleFatalCloudError(fragment, throwable, viewModel)`.
 */
@JvmName("handleFatalCloudError")
fun handleError(fragment: Fragment, throwable: Throwable?, viewModel: BaseViewModel<*>) {
    fragment.handleError(throwable, viewModel)
}

/**
 * Shows the host's error banner; its Retry runs [viewModel]'s failed work again.
 */
fun Fragment.showError(throwable: Throwable?, viewModel: BaseViewModel<*>) {
    (activity as? LoadingHost)?.showError(viewModel.retryAction)
}

/**
 * [showError] for a caller that holds the fragment as a value.
 */
@JvmName("showErrorOf")
fun showError(fragment: Fragment, throwable: Throwable?, viewModel: BaseViewModel<*>) {
    fragment.showError(throwable, viewModel)
}

/**
 * Shows a failure of [viewModel]'s work in a dialog, unless it asks for another screen (see
 * [handleError]). The dialog gives the cloud API's own text, else a general one; its Retry runs
 * the failed work again and is left out when there is none.
 */
fun Fragment.showDialog(payload: Any?, viewModel: BaseViewModel<*>) {
    val throwable = payload as? Throwable
    if (openScreenFor(throwable)) return
    val retry = viewModel.retryAction
    AlertDialog.Builder(requireContext())
        .setTitle(R.string.error_dialog_title)
        .setMessage(requireContext().errorText(throwable))
        .setNegativeButton(R.string.error_dialog_close, null)
        .apply { if (retry != null) setPositiveButton(R.string.error_dialog_retry) { _, _ -> retry() } }
        .show()
}

/**
 * [showDialog] for a caller that holds the fragment as a value.
 */
@JvmName("showDialogOf")
fun showDialog(fragment: Fragment, payload: Any?, viewModel: BaseViewModel<*>) {
    fragment.showDialog(payload, viewModel)
}

/**
 * Shows that loading a page of data failed: routed like any failure of [viewModel] ([handleError]).
 */
fun Fragment.showLoadError(throwable: Throwable?, viewModel: BaseViewModel<*>) {
    handleError(throwable, viewModel)
}

/**
 * Goes where a failure of [viewModel]'s work leads: the login, tariff or registration screen, else
 * the error banner ([handleError]).
 */
fun Fragment.navigate(throwable: Throwable?, viewModel: BaseViewModel<*>) {
    handleError(throwable, viewModel)
}

/**
 * A failure that offers to buy a tariff: a missing plan opens the tariff screen, any other failure
 * is handled as in [handleError].
 */
fun Fragment.showBuyTariff(tariff: Any?, viewModel: BaseViewModel<*>) {
    handleError(tariff as? Throwable, viewModel)
}

/**
 * The failure a screen event carries as its action: handled as in [handleError].
 */
fun Fragment.handleAction(action: Any?, viewModel: BaseViewModel<*>) {
    handleError(action as? Throwable, viewModel)
}

/**
 * The failure a screen event carries as its event: handled as in [handleError].
 */
fun Fragment.handleEvent(event: Any?, viewModel: BaseViewModel<*>) {
    handleError(event as? Throwable, viewModel)
}

/**
 * A failed access check: a missing login, plan or registration opens its screen; anything else
 * shows the banner, whose Retry runs the check again ([handleError]).
 */
fun Fragment.checkAccess(type: Any?, viewModel: BaseViewModel<*>) {
    handleError(type as? Throwable, viewModel)
}

/**
 * The failure a screen event carries as its payload: handled as in [handleError].
 */
fun Fragment.bindContentSlot(payload: Any?, viewModel: BaseViewModel<*>) {
    handleError(payload as? Throwable, viewModel)
}

/**
 * Shows a failure of [viewModel]'s work as a toast, unless it asks for another screen (see
 * [handleError]).
 */
fun Fragment.errorToast(throwable: Throwable?, viewModel: BaseViewModel<*>) {
    if (openScreenFor(throwable)) return
    Toast.makeText(requireContext(), requireContext().errorText(throwable), Toast.LENGTH_LONG).show()
}

/**
 * Shows [text] as a toast; without a text, says that this is not available now.
 */
fun Context.showInfo(text: CharSequence?) {
    Toast.makeText(this, text ?: getString(R.string.info_unavailable), Toast.LENGTH_LONG).show()
}

/**
 * Starts the game player on the game's page [gameWeb], with its menu over the stream; a player
 * that can't be started is a failure of [viewModel]'s work ([handleError]).
 */
fun Fragment.launchCloudActivity(gameWeb: String, viewModel: BaseViewModel<*>) {
    runCatching { openGame(requireContext(), gameWeb, true) }.onFailure { handleError(it, viewModel) }
}

fun Fragment.dp(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

fun View.dp(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

fun Fragment.orientation(): Int = resources.configuration.orientation

fun Context.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Opens the screen that [throwable] asks for: login, current tariff, registration (the rules to
 * accept), or the forced update. False when it asks for none.
 */
private fun Fragment.openScreenFor(throwable: Throwable?): Boolean {
    when (throwable) {
        is NoAuthException -> findNavController().navigate(R.id.action_global_AuthFragment)
        is NoPlanException -> findNavController().navigate(R.id.action_global_tariffCurrentFragment)
        is NoRegException -> findNavController().navigate(
            if (resources.getBoolean(R.bool.isTV)) R.id.registerTVFragment else R.id.registerFragment
        )
        is UpdateRequiredException -> findNavController().navigate(
            if (resources.getBoolean(R.bool.isTV)) R.id.libraryUpdateTVFragment else R.id.libraryUpdateFragment
        )
        else -> return false
    }
    return true
}

/**
 * The text of an error the cloud API answered with, else the general error text.
 */
private fun Context.errorText(throwable: Throwable?): String =
    (throwable as? CloudGamesException)?.message ?: getString(R.string.error_dialog_text)
