/*
 * Builds a platform EdgeEffect, the overscroll stretch or glow, from a context and optional XML
 * attributes.
 */
package androidx.compose.foundation.gestures;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class EdgeEffectFactory {
  public static EdgeEffect createEdgeEffect(Context context, AttributeSet attributeSet) {
    return new EdgeEffect(context, attributeSet);
  }
}
