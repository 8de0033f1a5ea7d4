/*
 * Declares the names that the SDK's statistics use: screens, registration event types, navigation
 * items with their optional fields, and session steps. These are plain enums and holder classes
 * with no logic.
 */
package com.vk.stat.sak.scheme

/** The names of the SDK's statistics events: screens and event types. */
object SchemeStatSak {

    /**
     * RegistrationFunnelsTracker records these screens for funnel starts and transitions.
     */
    enum class EventScreen {
        NOWHERE, START, AUTH, ALERT, OAUTH, EXTERNAL, ALERT_AUTH_PHONE, ALERT_PHONE_SUCCESS_VERIFICATION,
        ALERT_SUCCESS_UNLINK_PHONE_NUMBER, AUTH_PASSWORD, EXTERNAL_INVALID_PROFILE, HAVE_ACCOUNT_CREDENTIALS,
        OAUTH_ESIA, OAUTH_MAIL, OAUTH_OK, START_PROCEED_AS
    }

    class TypeRegistrationItem(val eventType: EventType) {
        /**
         * RegistrationFunnelsTracker.trackEvent stores each of these together with the silent
         * token and uuid current at that moment.
         */
        enum class EventType {
            SILENT_TOKEN_PROVIDED_AUTHORIZATION, SILENT_TOKEN_PROVIDED_REGISTRATION, FAST_SILENT_TOKEN_PROVIDED_AUTHORIZATION,
            PARTIAL_EXPAND_SUCCESS, REGISTRATION_START, SELECT_AUTH_BY_PHONE, ALERT_NO_AVAILABLE_FACTORS,
            AUTH_START, AVAILABLE_AUTH_WITHOUT_PASSWORD, INPUT_EMAIL, INPUT_PHONE, LOGIN_TAP, PASSW_TAP,
            UNIFIED_ACCOUNT_ALL_SERVICES, GOOGLE_NEW_NUMBER, SBER_NEW_NUMBER, TINKOFF_NEW_NUMBER, YANDEX_NEW_NUMBER
        }
    }

    /**
     * Only eventType is required; every other property is null unless given.
     */
    class TypeVkConnectNavigationItem(
        val eventType: EventType,
        val authPossibility: String? = null,
        val blockTag: String? = null,
        val screen: EventScreen? = null,
        val fields: List<NavigationFieldItem>? = null,
        val params: String? = null,
    ) {
        enum class EventType { GO, CLICK_ENTER_LK, CLOSE_VERIFICATION_ERROR_TAB }
    }

    /**
     * A field carries its value as a string or a number; both default to null.
     */
    class NavigationFieldItem(val name: Name, val strValue: String? = null, val intValue: Int? = null) {
        enum class Name { VERIFICATION_AWAY, LEAVE_UNCHANGED, CLOSE_TAB }
    }

    /** A step of an app session: its start, its completion. */
    class TypeSakSessionsEventItem(val step: Step) {
        enum class Step { START_SESSION, COMPLETE_SESSION }
    }
}
