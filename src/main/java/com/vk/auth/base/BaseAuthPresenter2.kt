package com.vk.auth.base

/** The presenter of an auth screen as its view sees it, typed by that view ([BaseAuthPresenter]). */
interface BaseAuthPresenter2<V> {
    fun attachView(view: V)

    fun detachView()

    fun onDestroy()
}
