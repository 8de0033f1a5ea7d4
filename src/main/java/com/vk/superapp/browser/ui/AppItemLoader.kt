package com.vk.superapp.browser.ui

import app.core.SuperappUtils
import com.vk.superapp.api.contract.SuperappAppsContract
import com.vk.superapp.api.dto.app.WebApiApplication
import io.reactivex.rxjava3.core.Observable
import requests.AppItemRequest

/**
 * Loads the application item by its id
 */
internal class AppItemLoader(
    private val app: WebApiApplication,
    private val itemId: String
) : Function1<Int?, Observable<*>> {
    /**
     * groupId may be null and goes to the request unchanged; the result is wrapped by
     * AppItemConstructor.
     */
    override fun invoke(groupId: Int?): Observable<*> {
        // fails when the apps contract is not set up
        SuperappUtils.superappApi.apps as SuperappAppsContract
        return AppItemRequest(app.id, itemId, groupId).toUiObservable(null).map(AppItemMapper(0, AppItemConstructor))
    }
}
