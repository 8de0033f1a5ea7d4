package com.vk.auth.base

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.main.AuthRouter
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.VkLoadingButton
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.exceptions.AuthException
import games.my.cloud.R

/**
 * An auth screen: it makes its presenter ([createPresenter]) with the router of its host
 * activity, finds the common views (toolbar, continue button) and shows the presenter's errors and
 * loading state.
 */
abstract class BaseAuthFragment<P : BaseAuthPresenter<*>> : Fragment(), AuthView {

    lateinit var presenter: P

    /** The screen's scrolling part, if it has one. */
    var scrollableContent: View? = null

    var toolbar: VkAuthToolbar? = null

    /** The screen's main button (continue), if it has one. */
    var continueButton: VkLoadingButton? = null

    abstract val eventScreen: SchemeStatSak.EventScreen

    abstract fun createPresenter(savedInstanceState: Bundle?): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter(savedInstanceState)
        setupPresenter()
    }

    /** Gives the presenter the router of the host activity. */
    fun setupPresenter() {
        presenter.authRouter = requireActivity() as AuthRouter
    }

    fun createContentView(inflater: LayoutInflater, container: ViewGroup?, layoutId: Int): View =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar?.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        continueButton = view.findViewById(R.id.continue_btn)
    }

    /** The colour of the screen's main button. */
    open fun getPrimaryButtonBackground(): Int = 0

    override fun onLoadingStateChanged(loadingState: Boolean) {
        continueButton?.isLoading = loadingState
    }

    /** Shows or hides the screen while a sheet over it is up. */
    open fun setSheetVisible(visible: Boolean) {
        view?.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    override fun showError(error: Throwable) {
        val message = (error as? VKApiExecutionException)?.errorMsg?.takeIf { it.isNotBlank() }
            ?: (error as? AuthException.BannedUserException)?.banInfo?.message
            ?: getString(R.string.vk_common_error)
        AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }
}
