/*
 * Stores the arguments of one SwitchCloud call so that the Compose runtime, which calls back with
 * only a Composer and an Int, can run that switch again.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

internal class SwitchCloudLambda(
    private val changed: Int,
    private val defaults: Int,
    private val modifier: Modifier,
    private val onCheckedChange: (Boolean) -> Unit,
    private val checked: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, integer: Int) {
        val call: @Composable () -> Unit = { SwitchCloud(checked, onCheckedChange, modifier) }
        // The key is the hash of a fixed name and is shared by every instance; the stored changed
        // flags are passed on with bit 0 set.
        composableLambdaInstance("SwitchCloud".hashCode(), true, call).invoke(composer, changed or 0x1)
    }

}
