/*
 * Describes the AllowMessagesFromGroup event command: its event name and how its handler is built
 * from an error.
 */
package com.vk.superapp.browser.internal.commands;

import com.vk.superapp.js.bridge.events.EventNames;

import events.EventHandler;
import events.SimpleEventHandler;
import app.auth.errors.ClientError;
import jsbridge.EventCommandSpec;

public final class AllowMessagesFromGroupCommandSpec implements EventCommandSpec {
    @Override
    public final EventNames getEventName() {
        return EventNames.AllowMessagesFromGroup;
    }

    @Override
    public final EventHandler createHandler(ClientError error) {
        // Each call returns a new handler built from the given error.
        return new SimpleEventHandler(error, 1);
    }
}
