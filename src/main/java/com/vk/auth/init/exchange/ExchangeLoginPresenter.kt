/*
 * Loads the accounts saved on the device with a stored exchange token and hands them to the base
 * carousel through setUsers. The read runs on the IO scheduler and is delivered on the main
 * thread. It works in a loop with the base class: a non-silent setUsers fetches token info into
 * tokensInfo and then calls reloadUsers(true). On that pass, savedUsers uses the server's answers
 * and drops accounts whose tokens were refused. The class also opens the terms and privacy links
 * and routes to the password login screen.
 */
package com.vk.auth.init.exchange

import app.core.SuperappUtils
import android.os.Bundle
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.auth.encryptedprefs.VkEncryptedKeyValueStorage
import com.vk.auth.exchangetokeninfo.ExchangeTokenInfoHelper
import com.vk.auth.init.carousel.BaseProfileCarouselPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.AuthUserInfo
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.auth.UserItem
import device.AnalyticsHelper
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.core.Single
import util.UriUtils
open class ExchangeLoginPresenter(savedState: Bundle?, val hiddenUsers: List<UserId>) :
    BaseProfileCarouselPresenter<ExchangeLoginView>(savedState), com.vk.auth.terms.TermsPresenter {

    final override val screen: AuthStatSender.Screen get() {
        return AuthStatSender.Screen.EXCHANGE_LOGIN
    }

    final override fun onUsersChanged(position: Int, items: List<UserItem>) {
        val item = items[position]
        // Always reloads. With more than one item, selectUser is then called with position 0 rather than
        // the tapped one.
        reloadUsers(false)
        if (items.size > 1) {
            view?.selectUser(0, items)
        }
    }

    /**
     * The link is built for the host in SuperappApiCore.vkHost and opened through the superapp
     * links bridge with the app context.
     */
    final override fun openTermsLink() {
        val linksBridge = SuperappUtils.superappLinksBridge
        val uri = UriUtils.toUri(authModel.getTermsLink(SuperappApiCore.vkHost))
        linksBridge.openUri(appContext, uri)
    }

    final override fun openPrivacyLink() {
        val linksBridge = SuperappUtils.superappLinksBridge
        val uri = UriUtils.toUri(authModel.getPrivacyLink(SuperappApiCore.vkHost))
        linksBridge.openUri(appContext, uri)
    }

    /**
     * Passing false makes setUsers fetch token info, and that fetch calls back here with true; a
     * silent pass does not fetch again, which ends the loop.
     */
    fun reloadUsers(isSilentUpdate: Boolean) {
        // The users signed in here with a saved exchange token
        val loadUsers = Single.fromCallable(::savedUsers)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        // The error consumer is empty, so a failed read never reaches setUsers and the view stays
        // as it was.
        val observer = ConsumerSingleObserver<List<AuthUserInfo.ExchangeUser>>({ loadedUsers ->
            val items = loadedUsers.filter { it.userId !in hiddenUsers }.map {
                // positionsByUserId.get falls back to -1 when no position is stored for the user.
                UserItem(
                    it.userId,
                    it.exchangeToken,
                    it.firstName,
                    it.lastName,
                    it.avatar,
                    it.phone,
                    it.email,
                    positionsByUserId.get(it.userId.value, -1),
                    it.profileType
                )
            }
            setUsers(ArrayList(items), isSilentUpdate)
        }, io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer())
        loadUsers.subscribe(observer)
        // The observer is subscribed first and then handed to disposeOnDestroy.
        disposeOnDestroy(observer)
    }

    /**
     * The accounts signed in here whose exchange token is saved, named as the server told of their
     * tokens; one whose token it refused is left out.
     */
    private fun savedUsers(): List<AuthUserInfo.ExchangeUser> {
        val storage = VkEncryptedKeyValueStorage(appContext)
        return accountsInfo.accounts().mapNotNull { userId ->
            val token = storage.get("exchangeToken${userId.value}") ?: return@mapNotNull null
            // Three cases: a token not yet in tokensInfo gets a placeholder info holding the token
            // and user id; a token with stored info uses that info; a token stored as null
            // (refused) drops the account.
            val info = if (token in tokensInfo) tokensInfo[token] ?: return@mapNotNull null else AuthExchangeTokenInfoDto(token, userId.value, null)
            ExchangeTokenInfoHelper.toExchangeUserInfo(info, userId, token, null, true)
        }
    }

    /**
     * setUsers also calls this, through a 10 ms delayed post, when no saved user is left.
     */
    open fun onLoginButtonClicked() {
        statSender.onScreenAction(AuthStatSender.Screen.EXCHANGE_LOGIN, AuthStatSender.Status.EXCHANGE_LOGIN, AuthStatSender.Element.LOGIN_BUTTON)
        // The flow type is recorded before the login screen opens.
        AnalyticsHelper.flowType = RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD
        authRouter.showLoginPassword(false)
    }
}
