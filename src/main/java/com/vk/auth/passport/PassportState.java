/*
 * Base type for passport states; PassportIdleState is the only subtype declared in this file.
 */
package com.vk.auth.passport;

public abstract class PassportState {

    public static final class PassportIdleState extends PassportState {
    }
}
