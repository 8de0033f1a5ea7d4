/*
 * Holds one static EventChannel that is shared by all code posting or reading AskPasswordEvent
 * values.
 */
package com.vk.auth.ui.password.askpassword;

import events.EventChannel;

public final class AskPasswordSubjects {

    public static final EventChannel<AskPasswordEvent> subject = new EventChannel<>();
}
