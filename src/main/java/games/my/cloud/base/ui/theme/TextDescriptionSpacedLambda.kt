/*
 * Stores the text, modifier and letter spacing of one TextDescriptionSpaced call so that the
 * Compose runtime, calling back with a Composer and an Int, can draw that text again.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.TextUnit

internal class TextDescriptionSpacedLambda(
    private val changed: Int,
    private val defaults: Int,
    private val letterSpacing: TextUnit,
    private val modifier: Modifier,
    private val text: String
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, integer: Int) {
        val call: @Composable () -> Unit = { TextDescriptionSpaced(text, modifier, letterSpacing) }
        // The key is the hash of a fixed name and is the same for every instance; the stored
        // changed flags are passed on with their lowest bit set.
        composableLambdaInstance("TextDescriptionSpaced".hashCode(), true, call).invoke(composer, changed or 0x1)
    }

}
