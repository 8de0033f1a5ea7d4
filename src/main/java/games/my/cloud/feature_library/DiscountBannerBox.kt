/*
 * Draws the clickable discount banner frame. It is a full-width box, taller on TV builds, that
 * opens the tariff picker on click and hosts DiscountBannerContent centered inside it.
 */
package games.my.cloud.feature_library

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import kotlin.jvm.internal.Lambda

class DiscountBannerBox(val fragment: LibraryFragment) : Lambda<Unit>(2), (Composer?, Int) -> Unit {
    /**
     * Recomposition is skipped when the changed bits match the tested pattern and the composer
     * reports it may skip. The composer must be non-null, since the other branch dereferences it
     * with !!.
     */
    override fun invoke(composer: Composer?, i: Int) { if ((i and 11) == 2 && composer?.skipping == true) composer.skipToGroupEnd() else {
        // The box is 140 dp high on TV builds and 56 dp otherwise, and the inner content is called
        // with changed flags of 0.
        val box: @Composable () -> Unit = {
        BoxWithConstraints(Modifier.fillMaxWidth().height(if (games.my.cloud.base.BuildConfig.IS_TV) 140.dp else 56.dp)
            .clickable(onClick = DiscountBannerTariffPickerClick(fragment))
            , Alignment.Center, content = { DiscountBannerContent(fragment)(this, currentComposer, 0) })
        }
        // Wraps the block in a tracked composable lambda under a fixed key and runs it with the
        // incoming flags.
        composableLambdaInstance(-585504462, true, box).invoke(composer!!, i)
    } }
}
