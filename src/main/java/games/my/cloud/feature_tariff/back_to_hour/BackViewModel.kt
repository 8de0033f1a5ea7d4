package games.my.cloud.feature_tariff.back_to_hour

import games.my.cloud.base.BaseViewModel

class BackViewModel : BaseViewModel<BackScreenEvent>() {

    /**
     * Every error is turned into an ErrorEvent, which the fragment logs.
     */
    override val errorHandler: (Throwable) -> Unit = { throwable ->
        sendEvent(
            BackScreenEvent.ErrorEvent(
                throwable = throwable
            )
        )
    }

}
