/*
 * Empty marker interface in the passport package that declares no methods.
 */
package com.vk.auth.passport;

public interface PassportCallback {
}
