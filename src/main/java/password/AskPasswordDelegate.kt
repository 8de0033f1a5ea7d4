/*
 * Starts the auth host activity showing the migration-password bottom sheet, and hands that sheet
 * the password data in a bundle.
 */
package password

import android.content.Context
import androidx.core.os.bundleOf
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.auth.ui.password.migrationpassword.VkcMigrationPasswordBottomSheetFragment

/** Opens the ask-password sheet for [VkAskPasswordData] in the SDK's host. */
class AskPasswordDelegate(private val context: Context, val callback: AskPasswordCallback?) {

    /**
     * The data travels in the extras under this key, so whatever reads it must use the same key.
     */
    fun showAskPassword(data: VkAskPasswordData) = DefaultAuthActivity.start(
        context, VkcMigrationPasswordBottomSheetFragment::class.java, bundleOf("extra_extend_token_password_data" to data)
    )
}
