package com.vk.auth.ui.odnoklassniki

import androidx.fragment.app.Fragment

/**
 * The screen telling that an OK account cannot be moved to VK now. Nothing in this app opens it:
 * only what the account SDK's merged click listeners reach is here (help, support, back).
 */
class VkAccountMigrationUnavailableFragment : Fragment()
