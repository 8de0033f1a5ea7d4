/*
 * Holds a single process-wide SharedState, which is created when this class is first loaded.
 */
package com.vk.auth.passport;

import shared.SharedState;

public final class PassportDependencies {

    public static final SharedState sharedInstance = new SharedState();
}
