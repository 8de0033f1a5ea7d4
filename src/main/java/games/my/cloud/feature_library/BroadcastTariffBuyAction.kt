/*
 * Navigates to the tariff purchase screen with a bundle holding the view model's selectedGenreId
 * as plan id, the given URL, and card-add mode switched on.
 */
package games.my.cloud.feature_library

import androidx.core.os.bundleOf

import kotlin.Pair

import games.my.cloud.R
import games.my.cloud.base.Navigation2

class BroadcastTariffBuyAction(private val fragment: LibraryFragment) : suspend (String) -> Unit {
    override suspend fun invoke(url: String) = fragment.navigation.navigate(R.id.action_global_tariffBuyFragment,
        bundleOf(Pair("ARG_PLAN_ID", fragment.viewModel.selectedGenreId), Pair("ARG_URL", url), Pair("IS_CARD_ADD_MODE", true)))
}
