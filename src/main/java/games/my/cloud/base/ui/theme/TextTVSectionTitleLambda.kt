package games.my.cloud.base.ui.theme

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Holds the arguments of one TextTVSectionTitle call so that call can be run again with the same
 * values.
 */
internal class TextTVSectionTitleLambda(
    private val changed: Int,
    private val defaults: Int,
    private val color: Long,
    private val modifier: Modifier,
    private val text: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, integer: Int) {
        // The low bit of changed is always set before the call, and the incoming Int is ignored.
        TextTVSectionTitle(
            changed or 0x1,
            defaults,
            color,
            composer,
            modifier,
            text
        )
    }

}
