package com.vk.superapp.browser.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * The mini-app SDK's image preview. Nothing in this app opens it: only its back, which the account
 * SDK's shared click listener calls, is here.
 */
class VkImagesPreviewActivity : AppCompatActivity()
