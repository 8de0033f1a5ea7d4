/*
 * Stores the text, modifier and colour of one TextQualityPing call so that the Compose runtime,
 * calling back with a Composer and an Int, can draw that text again.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal class TextQualityPingLambda(
    private val changed: Int,
    private val defaults: Int,
    private val color: Color,
    private val modifier: Modifier,
    private val text: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, integer: Int) {
        val call: @Composable () -> Unit = { TextQualityPing(text, modifier, color) }
        // The key is the hash of a fixed name and is shared by every instance; the stored changed
        // flags are passed on with bit 0 set.
        composableLambdaInstance("TextQualityPing".hashCode(), true, call).invoke(composer, changed or 0x1)
    }

}
