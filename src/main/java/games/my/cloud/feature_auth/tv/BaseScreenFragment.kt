package games.my.cloud.feature_auth.tv

import androidx.compose.runtime.Composable
import games.my.cloud.base.BaseComposeFragment
import games.my.cloud.base.ScreenEvent

/**
 * Base of the TV log-in screen (the misnamed base of this screen): a compose fragment whose
 * content is [SetComposition] and whose events go to [handleScreenEvent].
 */
abstract class BaseScreenFragment : BaseComposeFragment<ScreenEvent>() {

    @Composable
    override fun renderContent() = SetComposition()

    override fun handleEvents(event: ScreenEvent) = handleScreenEvent(event)

    @Composable
    abstract fun SetComposition()

    abstract fun handleScreenEvent(screenEvent: ScreenEvent)
}
