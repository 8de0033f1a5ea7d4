/*
 * Turns failures into OnlyMailEvent.Error events posted for the fragment to handle.
 */
package games.my.cloud.feature_game_open.only_mail

import games.my.cloud.base.BaseViewModel

class OnlyMailViewModel : BaseViewModel<OnlyMailEvent>() {

    override val errorHandler: (Throwable) -> Unit = { throwable ->
        events.postValue(OnlyMailEvent.Error(throwable))
    }
}
