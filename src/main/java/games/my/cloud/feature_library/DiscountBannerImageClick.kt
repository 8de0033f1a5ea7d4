/*
 * Navigates to the tariff picker screen when the TV banner image is clicked.
 */
package games.my.cloud.feature_library

import kotlin.jvm.internal.Lambda

import games.my.cloud.R
import games.my.cloud.base.Navigation2

class DiscountBannerImageClick(val fragment: LibraryFragment) : Lambda<Unit>(0), () -> Unit { override fun invoke() = fragment.navigation.navigate(R.id.action_global_tariffPickerFragment)}
