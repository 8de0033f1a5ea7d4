// Stand-in for the public VK SDK's method call (com.vk.api.sdk, not served here): a VK API method
// and its arguments.
package com.vk.api.sdk

open class VKMethodCall(val method: String, val args: Map<String, String> = emptyMap())
