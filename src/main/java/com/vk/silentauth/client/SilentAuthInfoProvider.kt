package com.vk.silentauth.client

/** A source of the silent-auth accounts of the apps signed in on this device ([SilentAuthClient]). */
interface SilentAuthInfoProvider {
    /** Where a client keeps the accounts it has read. */
    interface AuthStore
}
