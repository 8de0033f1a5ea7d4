package com.vk.auth.ui.checkaccess

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import apierror.CommonError
import com.google.android.play.core.assetpacks.e1_2
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.auth.main.AuthLib
import com.vk.auth.ui.BaseBottomSheetFragment
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.VkAuthTextView
import com.vk.auth.ui.VkLoadingButton
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import errorview.ErrorViewDelegate
import games.my.cloud.R
import router.AuthRouter

/**
 * Bottom-sheet password check. Subclasses reuse its views and presenter but cannot override the
 * theme, error delegate, onCreate or onDestroy.
 */
internal abstract class BasePasswordCheckFragment : BaseBottomSheetFragment(), PasswordCheckView {

    companion object {

        const val DEFAULT_CODE = 0
    }

    protected var authLibRegistered = false
    private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

    private lateinit var errorView: TextView
    private lateinit var passwordEditText: VkAuthPasswordView
    lateinit var continueBtn: VkLoadingButton
    private lateinit var progress: ProgressBar
    private lateinit var contentGroup: Group

    private lateinit var errorImage: ImageView
    private lateinit var errorTitle: TextView
    private lateinit var errorDescription: TextView
    private lateinit var retryBtn: VkAuthTextView
    private lateinit var retryLayout: LinearLayout

    private lateinit var presenter: PasswordCheckPresenter
    private lateinit var checkPasswordData: PasswordCheckInitStructure

    fun getPresenter(): PasswordCheckPresenter = presenter

    final override fun getTheme(): Int {
        return R.style.VkFastLoginBottomSheetTheme
    }

    final override fun createErrorViewDelegate(): ErrorViewDelegate {
        return DefaultCommonApiErrorViewDelegate(requireContext())
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is created here because onViewCreated uses it right away and onDestroy
        // reads its disposables.
        presenter = PasswordCheckPresenter(requireContext(), this, AuthRouter(requireContext()))
    }

    final override fun onDestroy() {
        presenter.disposables.b()
        disposables.b()

        if (!authLibRegistered) {
            AuthLib.unregisterListener(LibDestroyCallback)
        }

        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val description: TextView = view.findViewById(R.id.description)
        errorView = view.findViewById(R.id.error_view)
        passwordEditText = view.findViewById(R.id.password_container)
        progress = view.findViewById(R.id.progress)
        contentGroup = view.findViewById(R.id.content_group)
        continueBtn = view.findViewById(R.id.next)

        retryBtn = view.findViewById(R.id.retry_button)
        retryLayout = view.findViewById(R.id.retry_layout)
        errorTitle = view.findViewById(R.id.load_error_title)
        errorDescription = view.findViewById(R.id.load_error_description)
        errorImage = view.findViewById(R.id.load_error_icon)


        // Throws if the fragment was opened without a "structure" argument. That argument is
        // required.
        checkPasswordData = arguments?.getParcelable<PasswordCheckInitStructure>("structure")!!

        continueBtn.setOnClickListener {
            presenter.checkPassword(passwordEditText.getPassword())
        }
        retryLayout.setOnClickListener {
            progress.show()
            retryLayout.hide()
            presenter.startInitFlow(checkPasswordData)
        }
        // The init flow starts each time the view is created. Both retry paths rerun it with the
        // same data.
        presenter.startInitFlow(checkPasswordData)

        // Continue is enabled only while the password field is not empty.
        disposables.c(e1_2.w(passwordEditText.editText).s({
            continueBtn.isEnabled = passwordEditText.getPassword().isNotEmpty()
        }, io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer()))
        // super is called last, after every view is bound and the first load has started.
        super.onViewCreated(view, savedInstanceState)
    }

    fun showError(text: String) {
        errorView.text = text
        errorView.show()
        passwordEditText.setPasswordBackgroundId(R.drawable.vk_auth_bg_edittext_error)
    }
    fun showLoadError(code : Int?, commonError : CommonError){
        progress.hide()
        retryLayout.show()

        // Code 106 gets its own screen. A null code or any other code shows the network error with
        // a retry.
        when(code){
            // The user has neither a password nor a phone
            106 -> commonError.handle{
                // This replaces the retry listener, so the last error shown decides what the
                // button does.
                retryBtn.setOnClickListener(BindPhoneClickListener(this))
                // If the fragment is detached, context is null. The drawable and texts are then
                // set to null.
                errorImage.setImageDrawable(context?.getTintedDrawable(R.drawable.vk_icon_info_outline_56,R.attr.vk_dynamic_blue))
                errorTitle.text = context?.getString(R.string.vk_auth_load_not_enough_parameters)
                errorDescription.text = context?.getString(R.string.vk_auth_load_user_has_neither_password_nor_phone)
                retryBtn.text = context?.getString(R.string.vk_auth_phone_bind_phone)
            }
            else-> {
                retryBtn.setOnClickListener{
                    retryPasswordCheck()
                }
                errorImage.setImageDrawable(context?.getTintedDrawable(R.drawable.vk_icon_globe_cross_outline_56,R.attr.vk_icon_secondary))
                errorTitle.text = context?.getString(R.string.vk_auth_load_network_title_error)
                errorDescription.text = context?.getString(R.string.vk_auth_load_network_error)
            }
        }

    }
    fun retryPasswordCheck(){
        progress.show()
        retryLayout.hide()
        presenter.startInitFlow(checkPasswordData)
    }
}
