package com.vk.superapp.api.dto.app

/** A mini app's ad settings. */
class WebAdConfig
