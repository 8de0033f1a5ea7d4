/*
 * Sealed screen events for library updates; the only case carries a throwable.
 */
package games.my.cloud.feature_library.update

import games.my.cloud.base.ScreenEvent

sealed class LibraryUpdateEvent : ScreenEvent {

  data class Error(val throwable: Throwable) : LibraryUpdateEvent()

}
