package com.vk.superapp.api.internal.requests.app

/** How VK answers the purchase of a mini app's order (`apps.confirmOrder`): paid, or not. */
enum class ConfirmResult {
    OK,
    NOT_PAID;

    companion object {
        fun parse(status: String): ConfirmResult = if (status == "ok") OK else NOT_PAID
    }
}
