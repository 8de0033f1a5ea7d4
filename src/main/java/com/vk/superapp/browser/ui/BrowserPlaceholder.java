/*
 * Empty final class with no fields or methods; it carries no behavior.
 */
package com.vk.superapp.browser.ui;

public final class BrowserPlaceholder {
}
