package overlay

import android.content.Context
import android.widget.FrameLayout

/**
 * The root of the player's overlay window, which holds its menu over the game stream.
 */
class OverlayLayout(context: Context) : FrameLayout(context)
