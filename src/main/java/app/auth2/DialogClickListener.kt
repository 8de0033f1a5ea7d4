/*
 * Maps a dialog button code to a call on view.b with the stored meta info; codes other than -1, -2
 * and -3 do nothing.
 */
package app.auth2

import com.vk.auth.validation.internal.PhoneValidationContract
import com.vk.auth.validation.internal.PhoneValidationView
import dialog.DialogButtonListener
import listeners.ListenerRegistry

internal class DialogClickListener(
    private val view: PhoneValidationView,
    private val metaInfo: PhoneValidationContract.ValidationDialogMetaInfo,
) : ListenerRegistry.Event<EventListener>, DialogButtonListener {

    override fun onClick(which: Int) {
        when {
            which == -1 -> {
                view.b.q(metaInfo)
            }
            // Checked before the plain -2 branch, so -2 with skip behaviour NOTHING goes to r, the
            // same call as -3.
            which == -2 && metaInfo.d == PhoneValidationContract.SkipBehaviour.NOTHING -> {
                view.b.r(metaInfo)
            }
            which == -2 -> {
                view.b.H(metaInfo)
            }
            which == -3 -> {
                view.b.r(metaInfo)
            }
        }
    }

    override fun invoke(listener: EventListener) = Unit
}
