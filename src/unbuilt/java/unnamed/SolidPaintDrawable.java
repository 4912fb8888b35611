/*
 * Base for drawables that paint with one filled, anti-aliased Paint that starts as opaque grey.
 * The alpha, color and color-filter setters simply forward to that Paint.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class SolidPaintDrawable extends Drawable {

    protected Paint paint;

    protected SolidPaintDrawable() {
        super();
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xffaaaaaa);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

      /**
       * Reports translucent whatever the paint's alpha is.
       */
      @Override
      public int getOpacity() {
          return PixelFormat.TRANSLUCENT;
      }
}
