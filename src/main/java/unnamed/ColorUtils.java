package unnamed;

import android.graphics.Color;

/**
 * Colour helpers for the drawables SelectorDrawables builds.
 */
public class ColorUtils {
    /** The colour a pressed button shows: the same colour and alpha, each channel darkened to 80%. */
    public static int pressedColor(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5,
                Color.blue(color) * 4 / 5);
    }
}
