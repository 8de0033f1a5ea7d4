package com.vk.superapp.browser.internal.bridges.js.features;

import ads.AdvertisementController;

/**
 * Implements the banner advertisement result callback with no members of its own.
 */
public final class BannerAdvertisementResultHandler implements AdvertisementController.OnBannerAdvertisementResultCallback {
}
