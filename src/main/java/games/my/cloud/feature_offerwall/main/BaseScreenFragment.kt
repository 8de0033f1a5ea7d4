package games.my.cloud.feature_offerwall.main

import androidx.compose.runtime.Composable
import games.my.cloud.base.BaseComposeFragment

/**
 * Base of the offerwall screen (the misnamed base of this screen): a compose fragment whose content
 * is [SetComposition] and whose effects go to [handleEvent].
 */
abstract class BaseScreenFragment : BaseComposeFragment<OfferwallEffect>() {

    @Composable
    override fun renderContent() = SetComposition()

    override fun handleEvents(event: OfferwallEffect) = handleEvent(event)

    @Composable
    abstract fun SetComposition()

    abstract fun handleEvent(screenEvent: OfferwallEffect)
}
