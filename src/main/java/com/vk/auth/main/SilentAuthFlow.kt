package com.vk.auth.main

/**
 * The fast-login's silent sign-in flow, as `FastLoginArgs` names it: only its callback type. No
 * file calls a member of either, and nothing runs the flow in this app.
 */
interface SilentAuthFlow {
    interface Callback
}
