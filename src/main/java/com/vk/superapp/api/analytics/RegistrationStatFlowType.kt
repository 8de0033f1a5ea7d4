package com.vk.superapp.api.analytics

/** The kind of sign-in flow the SDK's calls report (`flow_type`). */
enum class RegistrationStatFlowType(val value: String) {
    AUTH_WITHOUT_PASSWORD("auth_without_password")
}
