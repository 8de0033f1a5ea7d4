/*
 * Sets a RenderNode's vertical scale; 1 leaves it unscaled, 0.5 halves its height.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class RenderNodeScaleHelper {
  public static void setScaleY(RenderNode renderNode, float scaleY) {
    renderNode.setScaleY(scaleY);
  }
}
