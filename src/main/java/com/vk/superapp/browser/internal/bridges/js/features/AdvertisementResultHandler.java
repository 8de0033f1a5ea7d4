package com.vk.superapp.browser.internal.bridges.js.features;

import ads.AdvertisementController;

/**
 * Implements the advertisement result callback with no members of its own.
 */
public final class AdvertisementResultHandler implements AdvertisementController.OnAdvertisementResultCallback {
}
