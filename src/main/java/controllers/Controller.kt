package controllers

/** A controller whose delegate is refreshed when ArchiveRunnable (kind 1) runs for it. */
class Controller(val delegate: Delegate) {
    interface Delegate {
        fun update()
    }
}
