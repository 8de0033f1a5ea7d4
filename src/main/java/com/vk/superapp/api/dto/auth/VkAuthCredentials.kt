package com.vk.superapp.api.dto.auth

import authdata.AuthData

/** A VK session's credentials, as the SDK's API calls go with them. */
class VkAuthCredentials(val authData: AuthData)
