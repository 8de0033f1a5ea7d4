package com.vk.superapp.advertisement.bridges

import bridges.AdBridge

/** Ads in mini apps: the host shows none. */
class DefaultSuperappAdBridge : AdBridge
