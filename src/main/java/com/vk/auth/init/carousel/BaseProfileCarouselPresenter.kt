package com.vk.auth.init.carousel

import android.os.Bundle
import android.os.Handler
import android.util.LongSparseArray
import com.vk.api.generated.auth.dto.AuthExchangeTokenInfoDto
import com.vk.auth.AuthHelper
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.exchangetokeninfo.ExchangeTokenInfoHelper
import com.vk.auth.init.exchange.ExchangeLoginPresenter
import com.vk.auth.main.AuthLib
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.utils.AuthUtils
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.UserItem

/**
 * Shared carousel logic. The casts in onRetryClick and attachView only work when the concrete class is
 * ExchangeLoginPresenter; any other subclass fails with ClassCastException.
 */
abstract class BaseProfileCarouselPresenter<V: ProfileCarouselView>(savedState: Bundle?) : BaseAuthPresenter<V>(),
    ProfileCarouselPresenterContract<V> {

    val users = ArrayList<UserItem>()
    val positionsByUserId = LongSparseArray<Int>()
    /**
     * Null when there is no saved state. Otherwise it holds the value onSaveState() stored under the same
     * key.
     */
    var selectedUserId: UserId? = savedState?.getParcelable("SELECTED_USER_ID")

    /** What the server told of the shown users' exchange tokens; a token it left out is refused (null). */
    val tokensInfo = HashMap<String, AuthExchangeTokenInfoDto?>()

    final override fun onRetryClick() {
        (this as ExchangeLoginPresenter).reloadUsers(false)
    }

    override fun attachView(view: V) {
        super.attachView(view)
        (this as ExchangeLoginPresenter).reloadUsers(false)
    }

    /**
     * Tapping the user who is already selected starts login, or reloads if that user is no longer
     * in users. Either way the selection then moves to the tapped user.
     */
    final override fun onUserClick(position: Int, items: List<UserItem>) {
        val userId = items[position].userId
        if (userId == selectedUserId) {
            val item = users.firstOrNull { it.userId == selectedUserId }
            if (item == null) {
                (this as ExchangeLoginPresenter).reloadUsers(false)
            } else {
                loginWithUser(item, AuthStatSender.Element.AVATAR_BUTTON)
            }
        }
        selectedUserId = userId
        view?.selectUser(position, items)
    }

    final override fun onContinueClick() {
        val item = users.firstOrNull { it.userId == selectedUserId }
        if (item == null) {
            (this as ExchangeLoginPresenter).reloadUsers(false)
        } else {
            loginWithUser(item, AuthStatSender.Element.CONTINUE_BUTTON)
        }
    }

    final override fun onSaveState(outState: Bundle) {
        outState.putParcelable("SELECTED_USER_ID", selectedUserId)
    }

    /** Shows [items]; unless [isSilentUpdate], their tokens' info is asked for, then they are shown again with it. */
    fun setUsers(items: ArrayList<UserItem>, isSilentUpdate: Boolean = false) {
        // Index of the previous selection in the old list, or 0 when nothing was selected or it is
        // no longer found.
        var selectedIndex = selectedUserId?.let { selectedUserId ->
            users.indexOfFirst { it.userId == selectedUserId }
                .takeIf { it >= 0 }
        }.takeIf { it != null } ?: 0

        // Must come after selectedIndex, which is looked up in the old contents.
        users.clear()
        users.addAll(items)

        if (users.isNotEmpty()) {
            // Example: the old selection was at index 3 and 2 users arrive, so index 1 is
            // selected.
            if (selectedIndex >= users.size) {
                // Select last item
                selectedIndex = users.indices.last
            }
            selectedUserId = users[selectedIndex].userId
            view?.showUsers(selectedIndex, users)
            view?.selectUser(selectedIndex, users)
            if (isSilentUpdate) return

            // Loads the exchange token info of the shown users
            val tokens = ArrayList(users.mapNotNull { it.exchangeToken })
            val tokensInfo = ExchangeTokenInfoHelper.fetchExchangeTokensInfo(tokens)
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            disposeOnDestroy(
                subscribeWithCommonError(
                    tokensInfo,
                    { info -> saveTokensInfo(tokens, info); (this as ExchangeLoginPresenter).reloadUsers(true) },
                    { error -> error.handle { view?.showLoadError(error.error) } },
                    null
                )
            )
        } else {
            // An empty list opens the other-account login after a 10 ms post on the handler rather
            // than inside setUsers.
            val runnable = Runnable { (this as ExchangeLoginPresenter).onLoginButtonClicked() }
            (AuthUtils.a.value as Handler).postDelayed(runnable, 10L)
        }
    }

    /** The answers so far ([info]) for [tokens]: the tokens not among them are refused. */
    private fun saveTokensInfo(tokens: List<String>, info: Any) {
        tokensInfo.putAll((info as List<*>).filterIsInstance<AuthExchangeTokenInfoDto>().associateBy { it.exchangeToken })
        tokens.forEach { tokensInfo.putIfAbsent(it, null) }
    }

    open fun loginWithUser(item: UserItem, element: AuthStatSender.Element) {
        val metaInfo = signUpData.authMetaInfo
        val meta = metaInfo.copy(silentAuthSource = SilentAuthSource.FAST_LOGIN)
        // selectedUserId must be non-null here. Both callers pass an item matched by
        // selectedUserId, so it always is.
        val observable = AuthHelper.authByExchangeToken(appContext, item.exchangeToken.orEmpty(), selectedUserId!!, meta)
        disposeOnDestroy(subscribeWithCommonError(withProgress(observable), { result -> AuthLib.notifyCallbacks { it.onAuth(result) } }, { }))
    }

}
