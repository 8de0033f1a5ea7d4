package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.AppItem
import io.reactivex.rxjava3.functions.Function
import requests.CreateSubscriptionResult

/** A loaded item of a mini app. */
internal class AppItemHolder(val item: AppItem)

/** Wraps a loaded item. */
internal object AppItemConstructor : (AppItem) -> AppItemHolder {
    override fun invoke(item: AppItem) = AppItemHolder(item)
}

/** Maps a loaded item through [mapping] (kind 0: wrapping it). */
internal class AppItemMapper(
    private val kind: Int,
    private val mapping: (AppItem) -> AppItemHolder,
) : Function<AppItem, AppItemHolder> {
    override fun apply(item: AppItem): AppItemHolder = mapping(item)
}

/** A new subscription's answer. */
internal class CreateSubscriptionHolder(val result: CreateSubscriptionResult)

/** Maps a new subscription's answer through [mapping]. */
internal class SubscriptionMapper(
    private val mapping: (CreateSubscriptionResult) -> CreateSubscriptionHolder,
) : Function<CreateSubscriptionResult, CreateSubscriptionHolder> {
    override fun apply(result: CreateSubscriptionResult): CreateSubscriptionHolder = mapping(result)
}
