/*
 * Starts a Font builder from a font resource id. Sets a RenderNode's camera distance, which
 * softens perspective in 3D rotations. Opts a View out of automatic force-dark recoloring.
 */
package androidx.compose.ui.graphics;

import android.content.res.Resources;
import android.graphics.RenderNode;
import android.graphics.fonts.Font;
import android.view.View;

public final class RenderResourceHelper {
  public static Font.Builder createFontBuilder(Resources resources, int id) {
    return new Font.Builder(resources, id);
  }

  public static void setCameraDistance(RenderNode renderNode, float distance) {
    renderNode.setCameraDistance(distance);
  }

  public static void disableForceDark(View view) {
    view.setForceDarkAllowed(false);
  }
}
