package com.vk.auth.ui.fastlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.oauth.VkOAuthService
import games.my.cloud.R

/**
 * The VK sign-in sheet: the accounts signed in here before ("continue as"), another account, and
 * the buttons of the outside services the [Builder] names. It closes once a sign-in is done.
 */
class VkFastLoginBottomSheetFragment : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.VkFastLoginBottomSheetTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        VkFastLoginView(requireContext()).apply {
            val services = requireArguments().getStringArrayList(KEY_OAUTH_SERVICES).orEmpty()
            setOAuthServices(services.map(VkOAuthService::valueOf))
            onDone = { dismissAllowingStateLoss() }
        }

    override fun onDestroyView() {
        (view as VkFastLoginView).release()
        super.onDestroyView()
    }

    class Builder {
        private val services = ArrayList<VkOAuthService>()

        /** The outside services offered below the accounts. */
        fun setOAuthServices(services: List<VkOAuthService>) = apply {
            this.services.clear()
            this.services.addAll(services)
        }

        fun build() = VkFastLoginBottomSheetFragment().apply {
            arguments = Bundle().apply { putStringArrayList(KEY_OAUTH_SERVICES, ArrayList(services.map { it.name })) }
        }

        fun show(fragmentManager: FragmentManager, tag: String?) = build().also { it.show(fragmentManager, tag) }
    }

    private companion object {
        const val KEY_OAUTH_SERVICES = "oauth_services"
    }
}
