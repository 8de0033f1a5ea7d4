/*
 * Wraps each handled error in an Error event; postValue lets it be posted from any thread.
 */
package games.my.cloud.feature_settings.help

import games.my.cloud.base.BaseViewModel

class HelpViewModel : BaseViewModel<HelpScreenEvent>() {
    override val errorHandler: ((Throwable) -> Unit) = { throwable ->
        events.postValue(HelpScreenEvent.Error(throwable))
    }
}
