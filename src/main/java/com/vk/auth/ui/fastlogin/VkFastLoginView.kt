/*
 * Shows the accounts whose exchange tokens are stored on the device, one selectable row each, with
 * a continue button for the chosen one. init inflates the layout, binds the three views and wires
 * the taps. It then draws the still empty list and starts loadUsers, which reads the stored
 * tokens, fetches who they belong to and redraws on the main thread. Continue signs in with the
 * chosen user's token. The other two entries register openedSignIn with AuthLib before opening
 * their screens, so onDone hears of those sign-ins too; release clears pending requests and
 * unregisters that callback.
 */
package com.vk.auth.ui.fastlogin

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.vk.auth.AuthHelper
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.api.models.AuthResult
import com.vk.auth.encryptedprefs.VkEncryptedKeyValueStorage
import com.vk.auth.exchangetoken.ExchangeTokenRepositoryImpl
import com.vk.auth.exchangetokeninfo.ExchangeTokenInfoHelper
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkLoadingButton
import com.vk.auth.ui.VkOAuthContainerView
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.superapp.api.states.VkAuthState
import games.my.cloud.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The content of the VK sign-in sheet: the users whose exchange tokens are saved here ("continue
 * as" the chosen one, signed in again with the token), "use another account" (the login screens)
 * and the outside services. [onDone] is told of a finished sign-in, its own or one it opened.
 */
class VkFastLoginView(context: Context) : LinearLayout(context) {

    /**
     * Called with the result of any sign-in finished through this view: directly by
     * continueAsSelected after AuthLib's callbacks, or through openedSignIn.
     */
    var onDone: ((AuthResult) -> Unit)? = null

    /**
     * Filled only by a successful fetch in loadUsers, which appends and never clears it; indexes
     * match the rows showUsers builds.
     */
    private val users = ArrayList<AuthExchangeTokenInfoDto>()
    /**
     * Index into users of the chosen row, starting at 0 so the first loaded user is chosen; always
     * read with getOrNull, so while users is empty nothing is chosen.
     */
    private var selected = 0
    /**
     * Holds the token-info fetch and the sign-in request; release clears them.
     */
    private val disposables = CompositeDisposable()

    /** Told of the sign-in that the login screen or an outside service opened here completes. */
    private val openedSignIn = object : AuthCallback {
        // Forwards to onDone only, without notifying AuthLib's callbacks as continueAsSelected
        // does.
        override fun onAuth(authResult: AuthResult) { onDone?.invoke(authResult) }
    }

    private val usersView: LinearLayout
    private val continueButton: VkLoadingButton
    private val oauthContainer: VkOAuthContainerView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.vk_fast_login_view, this, true)
        usersView = findViewById(R.id.vk_fast_login_users)
        continueButton = findViewById(R.id.vk_fast_login_continue)
        oauthContainer = findViewById(R.id.vk_fast_login_oauth)
        // The tap goes through the companion's handleClick, which calls continueAsSelected.
        continueButton.setOnClickListener { handleClick(this) }
        findViewById<TextView>(R.id.vk_fast_login_use_another).setOnClickListener {
            // Registered before the login screen opens so its result reaches onDone; it is added
            // on every tap, and release removes it.
            AuthLib.addCallback(openedSignIn)
            DefaultAuthActivity.start(context, com.vk.auth.init.loginpass.EnterLoginPasswordFragment::class.java, null)
        }
        oauthContainer.setOAuthServiceClickListener {
            AuthLib.addCallback(openedSignIn)
            AuthLibBridge.oAuthRouter().openOAuthService(it, VkAuthMetaInfo(SilentAuthSource.FAST_LOGIN), null)
        }
        // Drawn first with no users, which hides the continue button until loadUsers finds
        // someone.
        showUsers()
        loadUsers()
    }

    fun setOAuthServices(services: List<VkOAuthService>) = oauthContainer.setOAuthServices(services)

    /** The saved exchange tokens of the users signed in here, and who they are. */
    private fun loadUsers() {
        val storage = VkEncryptedKeyValueStorage(context)
        // For each user id the repository lists, the token is read from encrypted storage under
        // "exchangeToken" followed by the id's value; ids with no stored token are dropped.
        val tokens = ExchangeTokenRepositoryImpl(context).getUserIds().mapNotNull { storage.get("exchangeToken${it.value}") }
        // No tokens: no fetch, the list stays empty and continue stays hidden.
        if (tokens.isEmpty()) return
        disposables.add(
            ExchangeTokenInfoHelper.fetchExchangeTokensInfo(ArrayList(tokens))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    users.addAll((list as List<*>).filterIsInstance<AuthExchangeTokenInfoDto>())
                    // The result is kept only as its AuthExchangeTokenInfoDto items; selected is
                    // still 0, so the first fetched user becomes the continue target.
                    showUsers()
                }, { })
        )
    }

    private fun showUsers() {
        // Every row is rebuilt from users on each call. For example, with three users and a tap on
        // the second row, selected becomes 1 and the rows are redrawn with only that one marked.
        // The button then reads "continue as" that user's first name.
        usersView.removeAllViews()
        users.forEachIndexed { index, user ->
            val row = LayoutInflater.from(context).inflate(R.layout.vk_fast_login_user_item, usersView, false) as TextView
            // First and last name joined by a space, missing parts skipped; a user with no profile
            // gets a blank row.
            row.text = listOfNotNull(user.profile?.firstName, user.profile?.lastName).joinToString(" ")
            row.isSelected = index == selected
            row.setOnClickListener {
                selected = index
                showUsers()
            }
            usersView.addView(row)
        }
        continueButton.isVisible = users.isNotEmpty()
        // With no chosen user the button text is left as it was; an unknown first name gives an
        // empty one.
        users.getOrNull(selected)?.let {
            continueButton.text = context.getString(R.string.vk_auth_account_continue_as, it.profile?.firstName.orEmpty())
        }
    }

    /** Continues as the chosen user: signs in again with the user's exchange token. */
    private fun continueAsSelected() {
        // Nothing happens when no user is chosen, for example before the list has loaded.
        val user = users.getOrNull(selected) ?: return
        // Only the error branch turns loading off; after a success the button stays loading.
        continueButton.isLoading = true
        // On success every registered AuthLib callback hears first, then onDone.
        disposables.add(
            AuthHelper.authorize(context, VkAuthState.byExchangeToken(user.exchangeToken), VkAuthMetaInfo(SilentAuthSource.FAST_LOGIN))
                .subscribe({ result -> AuthLib.notifyCallbacks { it.onAuth(result) }; onDone?.invoke(result) }, { continueButton.isLoading = false })
        )
    }

    fun release() {
        // Disposes the fetch and sign-in in flight so their results no longer reach this view.
        disposables.clear()
        AuthLib.removeAuthCallback(openedSignIn)
    }

    companion object {
        /** The continue button's tap. */
        @JvmStatic
        fun handleClick(view: VkFastLoginView) = view.continueAsSelected()
    }
}
