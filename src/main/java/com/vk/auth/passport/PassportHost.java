/*
 * Empty marker interface; PassportProfileLoader is one of its implementations.
 */
package com.vk.auth.passport;

public interface PassportHost {
}
