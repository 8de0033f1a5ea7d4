/*
 * Opens the passport validation screen when the auth validation info carries passport data;
 * otherwise it shows a long toast with a user-data error message.
 */
package com.vk.auth.ui.checkaccess

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.vk.auth.internal.AuthLibBridge
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.validation.VkPassportRouterInfo
import games.my.cloud.R
import navigation.AuthRouter
import app.core.SuperappUtils
import validation.ValidationInfoProvider

class PassportClickListener(private val fragment: BasePasswordCheckFragment) : View.OnClickListener {

    override fun onClick(helpView: View) {
        val presenter = fragment.presenter
        val validationInfo = ValidationInfoProvider.from(SuperappUtils.superappAuth)
        // The let block ends with Unit so that it yields a non-null value, which means the run
        // fallback fires only when passportData is null.
        validationInfo.passportData?.let {
            val data = VkPassportRouterInfo(it, null, VkAuthMetaInfo.EMPTY)
            val authRouter = presenter.router as AuthRouter
            // The activity class comes from AuthLibBridge and the launch context from the
            // presenter's router, which must be an AuthRouter for this cast to succeed.
            val intent = Intent(authRouter.context, AuthLibBridge.authActivityClass())
            intent.putExtra("passportData", data)
            intent.putExtra("closeOnEmptyBackStack", true)
            authRouter.context.startActivity(intent)
            Unit
        } ?: run {
            val context = presenter.context
            Toast.makeText(context, context.getString(R.string.vk_login_confirmation_user_data_error), Toast.LENGTH_LONG).show()
        }
    }

}
