package com.vk.superapp.api.dto.ad

/** The kinds of ad a mini app may show. */
enum class AdvertisementType { REWARD, INTERSTITIAL }
