/*
 * Turns every throwable given to errorHandler into a PopUpEvent.Error on events.
 */
package games.my.cloud.feature_game_open.popup

import games.my.cloud.base.BaseViewModel

class PopUpViewModel : BaseViewModel<PopUpEvent>() {
    override val errorHandler: (Throwable) -> Unit = { throwable ->
        events.value = PopUpEvent.Error(throwable)
    }
}
