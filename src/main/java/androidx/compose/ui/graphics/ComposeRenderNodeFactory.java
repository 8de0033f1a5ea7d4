/*
 * Creates a platform RenderNode named "Compose", the name shown in debug output.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class ComposeRenderNodeFactory {
  public static RenderNode createComposeRenderNode() {
    return new RenderNode("Compose");
  }
}
