/*
 * Builds a list adapter from the single tariffHourDelegate and hands it the back callback.
 */
package games.my.cloud.feature_tariff.adapters

import recycler.ListAdapter

class TariffHourDelegationAdapter(
    onBackPressed: () -> Unit
) : ListAdapter(
    tariffHourDelegate(onBackPressed)
)
