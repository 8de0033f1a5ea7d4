package com.vk.permission

/** What permissions are asked from: an activity ([ActivityPermissionHost]). */
interface PermissionHost
