/*
 * Builds rounded-rectangle state-list drawables. A base colour is turned into a darker pressed
 * colour, both colours become rectangles, and createStateList registers them so that
 * enabled-and-pressed shows the pressed shape, enabled shows the normal one, and any other state
 * shows a gray rectangle.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class SelectorDrawables {
    /**
     * @param radius 圆角矩形的radius
     */
    public static StateListDrawable createSelector(int radius, int color) {
        // The darker colour goes to the pressed state, and the caller's colour stays the normal
        // one.
        int colorDark = ColorUtils.pressedColor(color);
        return createSelectorFromColors(radius, colorDark, color);
    }

    /**
     * 生成一个带状态的Drawable，在选中和灰化的时候会有状态变化
     */
    public static StateListDrawable createStateList(Drawable pressedDrawable, Drawable normalDrawable) {
        StateListDrawable drawable = new StateListDrawable();
        //不同状态下显示不同的图片
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed}, pressedDrawable);
        // StateListDrawable uses the first entry whose states all match, so the pressed entry must
        // come before this broader enabled entry.
        drawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        //其他状态（灰化）显示灰色
        GradientDrawable disabledDrawable = createRectDrawable(10, Color.GRAY);
        // An empty state set matches every state, so it must stay last. Here it catches views that
        // are not enabled, with a fixed radius of 10.
        drawable.addState(new int[]{}, disabledDrawable);
        return drawable;
    }

    /**
     * 生成一个带圆角的矩形带状态的Drawable，在选中和灰化的时候会有状态变化
     */
    public static StateListDrawable createSelectorFromColors(int radius, int colorDark, int color) {
        GradientDrawable pressedDrawable = createRectDrawable(radius, colorDark);
        GradientDrawable normalDrawable = createRectDrawable(radius, color);
        //不同状态下显示不同的图片
        return createStateList(pressedDrawable, normalDrawable);
    }

    //创建一个带圆角的矩形图形
    public static GradientDrawable createRectDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return drawable;
    }
}
