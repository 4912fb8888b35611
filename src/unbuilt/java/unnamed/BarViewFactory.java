/*
 * Base title-bar style for the hjq TitleBar library. It builds the left, title and right TextViews
 * and a divider with fixed sizes and single-line text. All three text views come from
 * createTextView, which subclasses can override, and subclasses must supply the left icon through
 * getLeftDrawable. Static helpers pick between older and newer platform APIs by SDK version and
 * test whether a TextView shows anything.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class BarViewFactory implements com.hjq.bar.ITitleBarStyle {

    /**
     * setBackground exists from API 16; older devices fall back to setBackgroundDrawable.
     */
    public static void setBackgroundCompat(View v, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(drawable);
        } else {
            v.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Returns true for non-empty text or any compound drawable set on the left, top, right or
     * bottom. It returns false only when the text is empty and all four drawables are null.
     */
    public static boolean hasContent(TextView view) {
        if (!TextUtils.isEmpty(view.getText())) {
            return true;
        }

        Drawable[] compoundDrawables = view.getCompoundDrawables();
        for (Drawable compoundDrawable : compoundDrawables) {
            if (compoundDrawable != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * From API 21 the drawable is resolved against the context's theme, so theme attributes in it
     * apply.
     */
    public static Drawable getDrawableCompat(Context context, int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getDrawable(resId, context.getTheme());
        } else {
            return context.getResources().getDrawable(resId);
        }
    }

    // 15dp in pixels
    @Override
    public int createHorizontalPadding(Context context) {
        // The cast truncates: at density 1.5 this is 22.5, giving 22 px; at density 2 it is 30 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TextView createTitleView(Context context) {
        TextView titleView = createTextView(context);
        // Centered horizontally and as tall as the bar, with text centered inside.
        titleView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
        titleView.setGravity(Gravity.CENTER);
        // 设置View可获取焦点（才能够获取焦点实现跑马灯效果）
        titleView.setFocusable(true);
        titleView.setSingleLine();
        // 跑马灯效果
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat forever.
        titleView.setMarqueeRepeatLimit(-1);
        // 设置View选中（才能够实现跑马灯效果）
        titleView.setSelected(true);
        // 2dp gap between the text and any compound icon.
        titleView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, titleView.getResources().getDisplayMetrics()));
        // Sizes are in sp, so they follow the user's font scale; left and right views use 14sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return titleView;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public View createDividerView(Context context) {
        View dividerView = new View(context);
        FrameLayout.LayoutParams dividerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                1, Gravity.BOTTOM);
        dividerView.setLayoutParams(dividerParams);
        return dividerView;
    }

    /**
     * 获取Left图标
     */
    public abstract Drawable getLeftDrawable(Context context);

    // 12dp in pixels
    @Override
    public int createVerticalPadding(Context context) {
        // At density 3 this is 36 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TextView createLeftView(Context context) {
        TextView leftView = createTextView(context);

        // The subclass icon is placed at the start at its intrinsic size; a null icon leaves the
        // view without one.
        Drawable leftIcon = getLeftDrawable(context);
        leftView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        leftView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        // 设置View可获取焦点（才能够获取焦点实现跑马灯效果）
        leftView.setFocusable(true);
        leftView.setSingleLine();
        // 尾部省略号
        leftView.setEllipsize(TextUtils.TruncateAt.END);
        leftView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, leftView.getResources().getDisplayMetrics()));
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return leftView;
    }

    /**
     * Every text view in the bar is created here, so overriding this swaps the TextView type for
     * all of them.
     */
    protected TextView createTextView(Context context) {
        return new TextView(context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TextView createRightView(Context context) {
        TextView rightView = createTextView(context);
        // Placed at the end edge, mirroring the left view's settings.
        rightView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));

        rightView.setGravity(Gravity.CENTER_VERTICAL);
        // 设置View可获取焦点（才能够获取焦点实现跑马灯效果）
        rightView.setFocusable(true);
        rightView.setSingleLine();
        // 尾部省略号
        rightView.setEllipsize(TextUtils.TruncateAt.END);
        rightView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, rightView.getResources().getDisplayMetrics()));
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return rightView;
    }
}
