/*
 * Turns every error passed to its handler into a ShowError event for the fragment.
 */
package games.my.cloud.base.common_screens

import games.my.cloud.base.BaseViewModel

class CommonSuccessViewModel : BaseViewModel<CommonSuccessEvent>() {

    override val errorHandler : ((Throwable) -> Unit) = {
        events.value = CommonSuccessEvent.ShowError(it)
    }

}
