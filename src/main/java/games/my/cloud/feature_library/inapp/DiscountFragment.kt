/*
 * Shows a discount offer as a Compose screen backed by DiscountViewModel. onViewCreated asks the
 * view model to load its values, and renderContent collects five of its flows as state, so the
 * layout recomposes as values arrive. DefaultFlags.DISABLED picks which of two discount views is
 * drawn and whether a close icon appears. Both views send their action to the tariff picker,
 * closing goes through navigation.back(), and handleEvents passes only Error states on to
 * handleError.
 */
package games.my.cloud.feature_library.inapp

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import games.my.cloud.R
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.ui.theme.ThemeColors
import games.my.cloud.feature_library.DefaultFlags
import javax.inject.Inject

class DiscountFragment : InAppHiltFragment<DiscountState>() {
    /**
     * The viewModels() delegate creates the view model lazily and scopes it to this fragment, so
     * the same instance serves rendering, events and loading.
     */
    override val viewModel: DiscountViewModel by viewModels()

    @Inject
    lateinit var navigation: Navigation2

    @Composable
    override fun renderContent() {
        val marginViewScreen = dimensionResource(R.dimen.margin_view_screen)
        // Every flow starts at null, so the first composition draws before loadValues has emitted
        // anything; title feeds link here, and the price, oldPrice and expiry flows feed the texts
        // below.
        val link by viewModel.title.collectAsState(null)
        val headerText by viewModel.price.collectAsState(null)
        val subheaderText by viewModel.oldPrice.collectAsState(null)
        val actionText by viewModel.expiry.collectAsState(null)
        val gradientColors by viewModel.colors.collectAsState(null)

        // The box fills the whole screen with the dark theme colour; the column inside keeps the
        // screen side margins and 24dp at the bottom.
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize(1f)
                .background(ThemeColors.primaryDark),
            content = {
                Column(
                    modifier = Modifier.fillMaxSize(1f)
                        .padding(
                            start = marginViewScreen,
                            top = 0.dp,
                            end = marginViewScreen,
                            bottom = 24.dp
                        ),
                ) {
                    // The row always takes the action bar height, so the discount view keeps the
                    // same vertical position whether or not the close icon is drawn.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .height(dimensionResource(R.dimen.action_bar_height))
                    ) {
                        // When DISABLED is true, closing is handled by DiscountViewTV through
                        // onNextClick instead of this icon.
                        if (!DefaultFlags.DISABLED) {
                            Image(
                                modifier = Modifier
                                    .size(24.dp)
                                    .clickable { navigation.back() },
                                painter = painterResource(id = R.drawable.ic_close_16),
                                contentDescription = ""
                            )
                        }
                    }
                    // Null texts become empty strings, so the views never get null text, while
                    // link and gradientColors are passed on as null until loaded; only the TV
                    // variant takes onNextClick.
                    if (DefaultFlags.DISABLED) DiscountViewTV(
                            onActionClick = { navigation.navigate(R.id.action_global_tariffPickerFragment) },
                            onNextClick = { navigation.back() },
                            imageLink = link,
                            subheader = subheaderText ?: "",
                            header = headerText ?: "",
                            actionText = actionText ?: "",
                            gradientColors = gradientColors
                    )
                    else DiscountView(
                            onActionClick = { navigation.navigate(R.id.action_global_tariffPickerFragment) },
                            imageLink = link,
                            subheader = subheaderText ?: "",
                            header = headerText ?: "",
                            actionText = actionText ?: "",
                            gradientColors = gradientColors
                    )
                }
            }
        )
    }

    /**
     * Only Error states are acted on; any other DiscountState is ignored here.
     */
    override fun handleEvents(screenEvent: DiscountState) {
        when (screenEvent) {
            is DiscountState.Error -> {
                handleError(screenEvent.throwable, viewModel)
            }
            else -> {}
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This runs each time the fragment's view is created, including when it returns from the
        // back stack, so the values are reloaded rather than kept from the earlier view.
        viewModel.loadValues(resources)
    }
}
