/*
 * Wraps each throwable handed to its error handler in an Error event and posts it to events.
 */
package games.my.cloud.feature_library.update

import games.my.cloud.base.BaseViewModel

class LibraryUpdateViewModel : BaseViewModel<LibraryUpdateEvent>() {

  override val errorHandler: (Throwable) -> Unit = {
    events.postValue(LibraryUpdateEvent.Error(it))
  }
}
