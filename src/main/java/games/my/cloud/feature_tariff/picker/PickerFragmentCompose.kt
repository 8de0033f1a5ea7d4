/*
 * Draws the tariff picker in two layouts: a landscape or TV row of cards, and a portrait
 * horizontal pager. Both read the tariff list (LiveData), discount gradient and promotion text
 * (StateFlows) from TariffPickerViewModel. The cards share one mutable height state, read back as
 * each card's minimum height so the row or pager can keep cards the same height. A buy click logs
 * openTariff to analytics and then calls viewModel.openTariff with the card's argument. On TV the
 * landscape layout drops the hint, promotion and promocode link, and hands focus to the second
 * card.
 */
package games.my.cloud.feature_tariff.picker

import analytics.AnalyticsHolder
import android.content.Context
import android.content.res.Resources
import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.map
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import games.my.cloud.base.BuildConfig as DeviceConfig
import games.my.cloud.R
import games.my.cloud.base.ui.theme.ClickableText
import games.my.cloud.base.ui.theme.HintText
import games.my.cloud.base.ui.theme.PromotionText

@Composable
fun PickerFragmentLandscape(
    viewModel: TariffPickerViewModel,
    appContext: Context,
    parentView: View,
    focusRequester: FocusRequester,
    middleTariffFocusRequester: FocusRequester
) {
    // The empty-list initial value means the first composition draws no cards until the LiveData
    // emits.
    val tariffs by viewModel.tariffList.observeAsState(emptyList())
    val discountGradient by viewModel.tariffDiscountGradient.collectAsState()
    val promotion by viewModel.tariffPromotion.collectAsState()

    // The height is kept in pixels: TariffCard gets it as heightMutableState, and it is divided by
    // density for the dp minimum, so 900 px at density 3 gives heightIn(min = 300.dp).
    val middleTariffHeight = remember {
        mutableStateOf(0)
    }
    val density = LocalDensity.current.density
    // When focus lands on the column itself, it is passed on to the middle card's requester.
    Column(modifier = Modifier
        .focusRequester(focusRequester)
        .onFocusChanged {
            if (it.isFocused) {
                // Any exception from requestFocus is swallowed, so focus simply stays on the
                // column.
                try {
                    middleTariffFocusRequester.requestFocus()
                } catch (ignore: Exception) {
                }
            }
        },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // On phones the weights 0.2, 5 and 0.2 split the leftover height around the card row; TV
        // gives the row weight 1 and no top spacer.
        if (!DeviceConfig.IS_TV) Spacer(modifier = Modifier.weight(0.2f))
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .weight(if (!DeviceConfig.IS_TV) 5f else 1f)
                .padding(horizontal = if (DeviceConfig.IS_TV) 50.dp else 8.dp)
        ) {
            for (i in tariffs.indices) {
                // Only index 1 gets middleTariffFocusRequester, so with fewer than two tariffs no
                // TV card is linked to it.
                if (DeviceConfig.IS_TV) TariffCardTV(item = tariffs[i], onBuyClick = {
                    AnalyticsHolder.get(appContext).openTariff()
                    viewModel.openTariff(it)
                }, parentView = parentView, discountGradient = discountGradient,
                    middleTariffFocusRequester = if (i == 1) middleTariffFocusRequester else null
                ) else TariffCard(
                    item = tariffs[i],
                    modifier = Modifier.heightIn(min = (middleTariffHeight.value.toFloat() / density).dp),
                    onBuyClick = {
                        AnalyticsHolder.get(appContext).openTariff()
                        viewModel.openTariff(it)
                    },
                    discountGradient = discountGradient,
                    heightMutableState = middleTariffHeight,
                    width = 300
                )
            }
        }
        Spacer(modifier = Modifier.size(8.dp))
        if (!DeviceConfig.IS_TV) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                HintText(
                    text = stringResource(R.string.tariff_can_be_cancelled)
                )
            }
            Spacer(modifier = Modifier.weight(0.2f))
        }
        // The block shows when any tariff has a non-blank promotion, but its text comes from
        // viewModel.tariffPromotion, or "" when that is null.
        if (tariffs.any { !it.promotion.isNullOrBlank() } && !DeviceConfig.IS_TV) {
            PromotionText(
                promotion.orEmpty(),
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            )
            // The 58.dp gap with promotion text versus 22.dp without it sets how far the promocode
            // link sits below.
            Spacer(modifier = Modifier.size(58.dp))
        } else if (!DeviceConfig.IS_TV) Spacer(modifier = Modifier.size(22.dp)) else {}
        // TV has no promocode entry, so only phones get the clickable link.
        if (!DeviceConfig.IS_TV) {
            ClickableText(
                stringResource(R.string.tariff_action_promocode),
                Modifier
                    .fillMaxWidth()
                    .clickable(onClick = viewModel::onPromocodeClicked)
                    .padding(vertical = 16.dp)
            )
        }
    }
}

@OptIn(ExperimentalPagerApi::class, ExperimentalPagerApi::class)
@Composable
fun PickerFragmentPortrait(
    viewModel: TariffPickerViewModel,
    appContext: Context,
    lifecycleScope: LifecycleCoroutineScope
) {
    // rememberSaveable keeps the index of the last auto-scroll across recreation; -1 means no
    // scroll has been scheduled yet.
    val lastScrollIndex = rememberSaveable { mutableStateOf(-1) }
    val tariffs by viewModel.tariffList.observeAsState(emptyList())
    // This maps the list to its last index (size - 1), or -1 before the first emission, and serves
    // as the trigger for the scroll at the end.
    val tariffsIndex = viewModel.tariffList.map { list -> list.size - 1 }
        .observeAsState(initial = -1)
    val promotion by viewModel.tariffPromotion.collectAsState()
    val discountGradient by viewModel.tariffDiscountGradient.collectAsState()

    val pagerState = rememberPagerState()
    // The shared card height starts at 1 px and is read back as a dp minimum through the system
    // display density.
    val maxCardHeight = remember { mutableStateOf(1) }
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Spacer(modifier = Modifier.weight(0.5f))
        // The horizontal padding centres a 300dp card: on a 400dp screen (400 - 300) / 2 = 50dp
        // per side, so neighbouring cards show at the edges.
        HorizontalPager(
            count = tariffs.size,
            itemSpacing = 5.dp,
            contentPadding = PaddingValues(
                horizontal = (LocalConfiguration.current.screenWidthDp.minus(300))
                    .div(2)
                    .toFloat()
                    .dp
            ),
            state = pagerState,
        ) { page ->
            TariffCard(
                modifier = Modifier.heightIn(
                    min = (maxCardHeight.value.toFloat() / Resources.getSystem().displayMetrics.density).dp
                ),
                item = tariffs[page],
                onBuyClick = {
                    AnalyticsHolder.get(appContext).openTariff()
                    viewModel.openTariff(it)
                },
                discountGradient = discountGradient,
                width = 300,
                heightMutableState = maxCardHeight
            )
        }
        Spacer(modifier = Modifier.size(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 1:8:1 weights give the hint text 80% of the row width, centred.
            Spacer(modifier = Modifier.weight(1f))
            HintText(
                text = stringResource(R.string.tariff_can_be_cancelled),
                modifier = Modifier.weight(8f),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.weight(1f))
        }
        // The weight-1 spacer below the hint and the weight-0.5 one above the pager share the free
        // height 2:1.
        Spacer(modifier = Modifier.weight(1f))
        if (tariffs.any { !it.promotion.isNullOrBlank() }) {
            PromotionText(
                promotion.orEmpty(),
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            )
            Spacer(modifier = Modifier.size(58.dp))
        } else Spacer(modifier = Modifier.size(22.dp))
        ClickableText(
            stringResource(R.string.tariff_action_promocode),
            Modifier
                .fillMaxWidth()
                .clickable(onClick = viewModel::onPromocodeClicked)
                .padding(vertical = 16.dp)
        )
    }
    // Move the pager back to the second tariff whenever the list's last index changes
    if (tariffsIndex.value >= 0 && lastScrollIndex.value != tariffsIndex.value && pagerState.pageCount != 0) {
        // The index is stored before launching, so later recompositions with the same last index
        // do not schedule another scroll. For example, three tariffs give index 2 and a scroll; a
        // fourth tariff changes it to 3 and scrolls again.
        lastScrollIndex.value = tariffsIndex.value
        // launchWhenResumed holds the scroll until the lifecycle is resumed, and it runs in the
        // fragment's scope, not in composition.
        lifecycleScope.launchWhenResumed {
            // Page 1 is the second card, the same index that gets the focus requester in the TV
            // layout.
            pagerState.scrollToPage(1)
        }
    }
}
