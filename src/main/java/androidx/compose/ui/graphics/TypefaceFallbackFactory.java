/*
 * Starts a Typeface builder with family first; fallbacks added later are tried in the order added.
 */
package androidx.compose.ui.graphics;

import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;

public final class TypefaceFallbackFactory {
  public static Typeface.CustomFallbackBuilder createCustomFallbackBuilder(FontFamily family) {
    return new Typeface.CustomFallbackBuilder(family);
  }
}
