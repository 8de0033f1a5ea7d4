/*
 * Provides a static method whose body is empty, so calls do nothing.
 */
package androidx.compose.ui.graphics;

public final class PlaceholderGraphicsHelper {
    public static void noOp() {
    }
}
