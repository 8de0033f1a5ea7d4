package com.vk.auth.init.exchange

import app.core.SuperappUtils
import android.os.Bundle
import be.m_2
import com.vk.auth.init.carousel.BaseProfileCarouselPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.auth.main.n_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.analytics.RegistrationStatFlowType
import com.vk.superapp.api.dto.auth.UserItem
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver
import io.reactivex.rxjava3.internal.operators.single.SingleNever
import io.reactivex.rxjava3.core.Single
/**
 * Users whose id is in hiddenUsers are never shown.
 */
open class ExchangeLoginPresenter(savedState: Bundle?, val hiddenUsers: List<UserId>) :
    BaseProfileCarouselPresenter<c_2>(savedState), com.vk.auth.terms.a_2 {

    final override fun R(): AuthStatSender.Screen {
        return AuthStatSender.Screen.EXCHANGE_LOGIN
    }

    final override fun I(position: Int, items: List<UserItem>) {
        val item = items[position]
        // Always reloads. With more than one item, R1 is then called with position 0 rather than
        // the tapped one.
        reloadUsers(false)
        if (items.size > 1) {
            a_5?.R1(0, items)
        }
    }

    final override fun c() {
        val linksBridge = SuperappUtils.superappLinksBridge
        val uri = m_2.e(d.i(d.a().c))
        linksBridge.openUri(c, uri)
    }

    final override fun G() {
        val linksBridge = SuperappUtils.superappLinksBridge
        val uri = m_2.e(d.g(d.a().c))
        linksBridge.openUri(c, uri)
    }

    fun reloadUsers(isSilentUpdate: Boolean) {
        // The default users source never emits
        @Suppress("UNCHECKED_CAST")
        val loadUsers = (SingleNever.INSTANCE as Single<List<n_2.b_2>>)
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
        val observer = ConsumerSingleObserver<List<n_2.b_2>>({ loadedUsers ->
            val items = loadedUsers.filter { it.a !in hiddenUsers }.map {
                UserItem(
                    it.a,
                    it.g,
                    it.b,
                    it.c,
                    it.d,
                    it.e,
                    it.f,
                    positionsByUserId.get(it.a.value, -1),
                    it.i
                )
            }
            setUsers(ArrayList(items))
        }, io.reactivex.rxjava3.internal.functions.Functions.emptyConsumer())
        loadUsers.subscribe(observer)
        // The observer is subscribed first and then handed to V.
        V(observer)
    }

    open fun onLoginButtonClicked() {
        f.a(AuthStatSender.Screen.EXCHANGE_LOGIN, AuthStatSender.Status.EXCHANGE_LOGIN, AuthStatSender.Element.LOGIN_BUTTON)
        // The flow type is recorded before Z().p(false) runs.
        dg.a_2.c = RegistrationStatFlowType.AUTH_WITHOUT_PASSWORD
        Z().p(false)
    }
}
