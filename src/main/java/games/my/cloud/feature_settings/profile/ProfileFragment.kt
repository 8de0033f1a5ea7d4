/*
 * Shows a user's profile, with the nickname and avatar at the top and a list of id and field rows
 * below. Once the view exists, it asks ProfileViewModel to load, binds the view model's user data
 * to the header and submits its list data to a ProfileAdapter. A ProfileEvent.Error goes to
 * handleError, and the back control calls the injected navigation.
 */
package games.my.cloud.feature_settings.profile

import adapters.ProfileAdapter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.R
import games.my.cloud.base.BaseFragment
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.dpToPx
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.loadImage
import games.my.cloud.feature_settings.databinding.FragmentProfileBinding
import javax.inject.Inject

@AndroidEntryPoint
class ProfileFragment : BaseFragment<FragmentProfileBinding, ProfileEvent>() {

    @Inject
    lateinit var navigation: Navigation2

    override val viewModel: ProfileViewModel by viewModels()

    override val bindingInflater: (inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) -> FragmentProfileBinding
        get() = FragmentProfileBinding::inflate

    // Tapping the user id copies it to the clipboard.
    private val adapterDelegate = lazy {
        ProfileAdapter { userId ->
            val clipboard: ClipboardManager? =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("userId", userId)
            // If the clipboard service is unavailable, nothing is copied, yet the toast below
            // still appears.
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(
                requireContext(),
                R.string.settings_profile_id_copied,
                Toast.LENGTH_SHORT
            )
                .show()
        }
    }

    override fun handleEvents(screenEvent: ProfileEvent) {
        when (screenEvent) {
            is ProfileEvent.Error -> handleError(this, screenEvent.throwable, viewModel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.settingList.adapter = adapter
        // A nullable binding field means the view exists only in some layout variants; where it is
        // absent, no back handler is set.
        binding!!.navBack?.setOnClickListener { navigation.back() }
        // Runs on every view creation, so returning to the screen reloads; calling it before
        // observing loses nothing, since LiveData gives a new observer the latest value.
        viewModel.loadData()
        viewModel.userData.observe(viewLifecycleOwner) { info ->
            binding!!.nickname.setText(info.nickname)
            // Without an avatar URL the image view keeps whatever it showed before.
            info.avatarUrl?.let { avatar -> binding!!.avatar.loadImage(avatar, 24.dpToPx()) }
        }
        viewModel.listData.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
        }

    }

    private val adapter: ProfileAdapter by adapterDelegate
}
