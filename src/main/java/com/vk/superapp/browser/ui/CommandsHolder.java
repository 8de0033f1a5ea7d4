/*
 * Immutable pair that keeps a UI router and a commands controller together so both travel as one
 * value; it has no behavior of its own.
 */
package com.vk.superapp.browser.ui;

import browserui.BrowserUiRouter;

import com.vk.superapp.browser.internal.commands.VkUiCommandsController;

@SuppressWarnings("Unused")
public final class CommandsHolder {

    public final BrowserUiRouter router;
    public final VkUiCommandsController commands;

    public CommandsHolder(BrowserUiRouter browserUiRouter, VkUiCommandsController vkUiCommandsController) {
        this.router = browserUiRouter;
        this.commands = vkUiCommandsController;
    }
}
