package games.my.cloud.base.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Holds the arguments of one TextDialogTitle call so that call can be run again with the same
 * values.
 */
internal class TextDialogTitleLambda(
    private val changed: Int,
    private val defaults: Int,
    private val letterSpacing: Long,
    private val modifier: Modifier,
    private val text: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, integer: Int) {
        // The low bit of changed is always set before the call, and the incoming Int is ignored.
        TextDialogTitle(
            changed or 0x1,
            defaults,
            letterSpacing,
            composer,
            modifier,
            text
        )
    }

}
