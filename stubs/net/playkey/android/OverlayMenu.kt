// Stand-in for the streaming SDK's overlay menu (net.playkey.android.OverlayMenu), which no
// registry here serves: each toggle flips its state and tells its callback the new state.
package net.playkey.android

class OverlayMenu {

    fun interface ToggleCallback {
        fun onToggle(enabled: Boolean)
    }

    private class Toggle {
        var enabled = false
        var callback: ToggleCallback? = null

        fun toggle() {
            enabled = !enabled
            callback?.onToggle(enabled)
        }
    }

    private val virtualKeyboard = Toggle()
    private val debugConsole = Toggle()
    private val virtualGamepad = Toggle()
    private val configurator = Toggle()
    private val videoStretch = Toggle()

    fun toggleVirtualKeyboard() = virtualKeyboard.toggle()
    fun toggleDebugConsole() = debugConsole.toggle()
    fun toggleVirtualGamepad() = virtualGamepad.toggle()
    fun toggleConfigurator() = configurator.toggle()
    fun toggleVideoStretch() = videoStretch.toggle()

    fun setVirtualKeyboardToggleCallback(callback: ToggleCallback) { virtualKeyboard.callback = callback }
    fun setDebugConsoleToggleCallback(callback: ToggleCallback) { debugConsole.callback = callback }
    fun setVirtualGamepadToggleCallback(callback: ToggleCallback) { virtualGamepad.callback = callback }
    fun setConfiguratorToggleCallback(callback: ToggleCallback) { configurator.callback = callback }
    fun setVideoStretchToggleCallback(callback: ToggleCallback) { videoStretch.callback = callback }
}
