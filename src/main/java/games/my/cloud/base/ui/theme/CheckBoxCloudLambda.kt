/*
 * Stores the arguments of one CheckBoxCloud call so that the Compose runtime, which calls back
 * with only a Composer and an Int, can run that checkbox again later.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

internal class CheckBoxCloudLambda(
    private val changed: Int,
    private val defaults: Int,
    private val modifier: Modifier,
    private val onCheckedChange: (Boolean) -> Unit,
    private val checked: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, integer: Int) {
        val call: @Composable () -> Unit = { CheckBoxCloud(checked, onCheckedChange, modifier) }
        // The group key is the hash of a fixed name, so every instance shares it, and the stored
        // changed flags are passed on with their lowest bit set.
        composableLambdaInstance("CheckBoxCloud".hashCode(), true, call).invoke(composer, changed or 0x1)
    }

}
