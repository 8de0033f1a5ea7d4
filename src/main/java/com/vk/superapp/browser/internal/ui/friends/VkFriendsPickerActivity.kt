package com.vk.superapp.browser.internal.ui.friends

import androidx.appcompat.app.AppCompatActivity

/**
 * The mini-app SDK's friends picker. Nothing in this app opens it: only its back, which the
 * country picker's shared click listener calls, is here.
 */
class VkFriendsPickerActivity : AppCompatActivity()
