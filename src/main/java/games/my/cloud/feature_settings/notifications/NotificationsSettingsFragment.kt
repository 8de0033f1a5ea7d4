/*
 * The switch mirrors the notification centre's current state when the view is made, and each
 * toggle then enables or disables notifications there at once. The fragment keeps nothing besides
 * the binding, which lives from onCreateView to onDestroyView, and Back goes through the injected
 * navigation.
 */
package games.my.cloud.feature_settings.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import games.my.cloud.base.Navigation2
import games.my.cloud.feature_settings.databinding.FragmentSettingsNotificationsBinding
import games.my.mrgs.notifications.MRGSNotificationCenter
import javax.inject.Inject

/**
 * Notification settings: one switch turns the games SDK's notifications (local and remote) on or
 * off.
 */
class NotificationsSettingsFragment : Fragment() {

    @Inject
    lateinit var navigation: Navigation2

    private var binding: FragmentSettingsNotificationsBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentSettingsNotificationsBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val center = MRGSNotificationCenter.getInstance()
        binding!!.navBack.setOnClickListener { navigation.back() }
        // The state is read before the listener is set, so this initial check calls neither enable
        // nor disable.
        binding!!.notificationsSwitch.isChecked = center.isNotificationsEnabled(ALL)
        binding!!.notificationsSwitch.setOnCheckedChangeListener { _, checked ->
            if (checked) center.enableNotifications(ALL) else center.disableNotifications(ALL)
        }
    }

    /**
     * Cleared here so the fragment holds no views after they are destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private companion object {
        /** Both kinds: the SDK's types are 2 (local) and 3 (remote), any other means both. */
        const val ALL = 1
    }
}
