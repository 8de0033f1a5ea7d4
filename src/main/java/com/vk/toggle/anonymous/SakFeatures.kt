package com.vk.toggle.anonymous

import com.vk.toggle.internal.ToggleManager

/** The SDK's toggles that need no signed-in user. */
class SakFeatures(val toggleManager: ToggleManager) {

    enum class Type(val key: String) {
        /** The VK host is vk.ru instead of vk.com. */
        FEATURE_CHOOSE_HOST("sak_choose_host"),

        /** The login screen offers to sign in anonymously. */
        FEATURE_TEST_ANONYMOUS_TOGGLE("sak_test_anonymous_toggle");

        fun isEnabled(): Boolean = ToggleManager.instance?.isEnabled(key) ?: false
    }
}
