package com.vk.auth.init.carousel

import android.os.Bundle
import android.os.Handler
import android.util.LongSparseArray
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.init.exchange.ExchangeLoginPresenter
import com.vk.auth.j_2
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.utils.AuthUtils
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.auth.AuthTarget
import com.vk.superapp.api.dto.auth.UserItem

/**
 * Shared carousel logic. The casts in g0 and D only work when the concrete class is
 * ExchangeLoginPresenter; any other subclass fails with ClassCastException.
 */
abstract class BaseProfileCarouselPresenter<V: d_2>(savedState: Bundle?) : BaseAuthPresenter<V>(),
    c_2<V> {

    val users = ArrayList<UserItem>()
    val positionsByUserId = LongSparseArray<Int>()
    /**
     * Null when there is no saved state. Otherwise it holds the value v() stored under the same
     * key.
     */
    var selectedUserId: UserId? = savedState?.getParcelable("SELECTED_USER_ID")

    final override fun g0(status: com.vk.superapp.core.api.models.a_2, exception: xc.a_2) {
        (this as ExchangeLoginPresenter).reloadUsers(false)
    }

    override fun D(view: V) {
        super.D(view)
        (this as ExchangeLoginPresenter).reloadUsers(false)
    }

    /**
     * Tapping the user who is already selected starts login, or reloads if that user is no longer
     * in users. Either way the selection then moves to the tapped user.
     */
    final override fun M(position: Int, items: List<UserItem>) {
        val userId = items[position].a_5
        if (userId == selectedUserId) {
            val item = users.firstOrNull { it.a_5 == selectedUserId }
            if (item == null) {
                (this as ExchangeLoginPresenter).reloadUsers(false)
            } else {
                loginWithUser(item, AuthStatSender.Element.AVATAR_BUTTON)
            }
        }
        selectedUserId = userId
        a_5?.R1(position, items)
    }

    final override fun a() {
        val item = users.firstOrNull { it.a_5 == selectedUserId }
        if (item == null) {
            (this as ExchangeLoginPresenter).reloadUsers(false)
        } else {
            loginWithUser(item, AuthStatSender.Element.CONTINUE_BUTTON)
        }
    }

    final override fun v(outState: Bundle) {
        outState.putParcelable("SELECTED_USER_ID", selectedUserId)
    }

    fun setUsers(items: ArrayList<UserItem>) {
        // Index of the previous selection in the old list, or 0 when nothing was selected or it is
        // no longer found.
        var selectedIndex = selectedUserId?.let { selectedUserId ->
            users.indexOfFirst { it.a_5 == selectedUserId }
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
            selectedUserId = users[selectedIndex].a_5
            a_5?.Z0(selectedIndex, users)
            a_5?.R1(selectedIndex, users)

            // Loads the exchange token info of the shown users
            val tokensInfo = com.vk.auth.exchangetokeninfo.a_2.a(users.map { it.b })
                .observeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .flatMap { info -> info }
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { }
            V(
                p0(
                    tokensInfo,
                    { (this as ExchangeLoginPresenter).reloadUsers(true) },
                    { error: Throwable -> a_5?.c(jd.f_2.a(c, error, false)) },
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

    open fun loginWithUser(item: UserItem, element: AuthStatSender.Element) {
        val metaInfo = c0().y
        val meta = VkAuthMetaInfo.a(
            metaInfo,
            null,
            SilentAuthSource.FAST_LOGIN,
            AuthTarget(item.i, true, c0().y.e.c),
            7
        )
        // selectedUserId must be non-null here. Both callers pass an item matched by
        // selectedUserId, so it always is.
        val observable = j_2.e(c, item.b, selectedUserId!!, meta)
        k0(observable, PresenterAuthObserver(), meta)
    }

}
