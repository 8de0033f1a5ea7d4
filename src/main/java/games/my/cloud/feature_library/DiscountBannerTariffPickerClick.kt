/*
 * Navigates to the tariff picker screen; DiscountBannerBox uses it as the click handler for the
 * whole banner.
 */
package games.my.cloud.feature_library

import kotlin.jvm.internal.Lambda

import games.my.cloud.R
import games.my.cloud.base.Navigation2

class DiscountBannerTariffPickerClick(val fragment: LibraryFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() = fragment.navigation.navigate(R.id.action_global_tariffPickerFragment)
}
