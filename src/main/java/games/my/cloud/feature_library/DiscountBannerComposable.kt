/*
 * Renders the fragment's DiscountBanner inside a tracked composable lambda keyed by the hash of
 * that name.
 */
package games.my.cloud.feature_library

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import kotlin.jvm.internal.Lambda

class DiscountBannerComposable(val fragment: LibraryFragment, val changed: Int) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, i: Int) {
        val banner: @Composable () -> Unit = { fragment.DiscountBanner() }
        // Uses the changed value given at construction with its lowest bit set; the i argument is
        // ignored.
        composableLambdaInstance("DiscountBanner".hashCode(), true, banner).invoke(composer!!, changed or 1)
    }
}
