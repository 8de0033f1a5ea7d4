package games.my.cloud.feature_tariff.buy_on_web

import androidx.compose.runtime.Composable
import games.my.cloud.base.BaseComposeFragment

/**
 * Base of the buy-on-web screen: its content is [SetComposition], its events go to [handleEvent].
 */
abstract class BaseBuyOnWebFragment : BaseComposeFragment<BuyOnWebScreenEvent>() {

    @Composable
    abstract fun SetComposition()

    abstract fun handleEvent(screenEvent: BuyOnWebScreenEvent)

    @Composable
    override fun renderContent() = SetComposition()

    override fun handleEvents(event: BuyOnWebScreenEvent) = handleEvent(event)
}
