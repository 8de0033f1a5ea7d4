@file:JvmName("BaseExtensionsKt")

package games.my.cloud.base.extentions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import games.my.cloud.R
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.LoadingHost
import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.base.exception.NoPlanException
import games.my.cloud.base.exception.NoRegException

/**
 * Handles a failure of [viewModel]'s work: no login opens the login screen, no plan the current
 * tariff, no registration registers the user; anything else shows the error banner.
 */
fun Fragment.handleError(throwable: Throwable?, viewModel: BaseViewModel<*>) {
    when (throwable) {
        is NoAuthException -> findNavController().navigate(R.id.action_global_AuthFragment)
        is NoPlanException -> findNavController().navigate(R.id.action_global_tariffCurrentFragment)
        is NoRegException -> (activity as? LoadingHost)?.registerUser()
        else -> showError(throwable, viewModel)
    }
}

/**
 * Shows the host's error banner; its Retry runs [viewModel]'s failed work again.
 */
fun Fragment.showError(throwable: Throwable?, viewModel: BaseViewModel<*>) {
    (activity as? LoadingHost)?.showError(viewModel.retryAction)
}

fun Fragment.dp(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

fun Fragment.orientation(): Int = resources.configuration.orientation

fun Context.openUrl(url: String) {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
