/*
 * Starts a FontFamily builder seeded with its first font, and sets a RenderNode's elevation, which
 * drives its shadow.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;

public final class FontFamilyRenderHelper {
  public static FontFamily.Builder createFontFamilyBuilder(Font font) {
    return new FontFamily.Builder(font);
  }

  public static void setElevation(RenderNode renderNode, float elevation) {
    renderNode.setElevation(elevation);
  }
}
