package theme

import com.vk.core.ui.bottomsheet.ModalBottomSheet
import games.my.cloud.R

/** The look of the auth library's modals. */
object ModalStyle {
    fun applyTo(builder: ModalBottomSheet.Builder) {
        builder.params.themeRes = R.style.VkFastLoginBottomSheetTheme
    }
}
