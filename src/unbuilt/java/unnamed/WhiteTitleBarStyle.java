/*
 * Title bar style that overrides BarViewFactory's defaults with fixed ARGB color ints. Title and
 * side texts get color -1, and the divider is colored but hidden. Side views get a transparent
 * default background, with one shared color when focused or pressed. The back arrow uses the white
 * arrow drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.hjq.bar.R;

public class WhiteTitleBarStyle extends BarViewFactory {
    public WhiteTitleBarStyle() {
    }

    @Override
    public TextView createTitleView(Context context) {
        TextView titleView = super.createTitleView(context);
        titleView.setTextColor(-1);
        return titleView;
    }

    @Override
    public View createDividerView(Context context) {
        View dividerView = super.createDividerView(context);
        setBackgroundCompat(dividerView, new ColorDrawable(-1250068));
        // INVISIBLE keeps the divider's space in the layout, unlike GONE.
        dividerView.setVisibility(View.INVISIBLE);
        return dividerView;
    }

    @Override
    public Drawable createLeftBackground(Context context) {
        // The left area has no background of its own, leaving the bar's background visible.
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public Drawable getLeftDrawable(Context context) {
        return getDrawableCompat(context, R.drawable.bar_arrows_left_white);
    }

    @Override
    public TextView createLeftView(Context context) {
        TextView leftView = super.createLeftView(context);
        leftView.setTextColor(-1);
        // Focused and pressed share one color over a transparent default; builder() produces the
        // selector drawable.
        com.hjq.bar.SelectorDrawable.Builder backgroundDrawable = new com.hjq.bar.SelectorDrawable.Builder();
        backgroundDrawable.setDefault(new ColorDrawable(Color.TRANSPARENT));
        backgroundDrawable.setFocused(new ColorDrawable(570425344));
        backgroundDrawable.setPressed(new ColorDrawable(570425344));
        setBackgroundCompat(leftView, backgroundDrawable.builder());
        return leftView;
    }

    @Override
    public TextView createRightView(Context context) {
        TextView rightView = super.createRightView(context);
        rightView.setTextColor(-1);
        // Same selector setup as the left view, so both side buttons react alike.
        com.hjq.bar.SelectorDrawable.Builder backgroundDrawable = new com.hjq.bar.SelectorDrawable.Builder();
        backgroundDrawable.setDefault(new ColorDrawable(Color.TRANSPARENT));
        backgroundDrawable.setFocused(new ColorDrawable(570425344));
        backgroundDrawable.setPressed(new ColorDrawable(570425344));
        setBackgroundCompat(rightView, backgroundDrawable.builder());
        return rightView;
    }
}
