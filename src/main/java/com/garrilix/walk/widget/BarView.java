/*
 * Builds its whole layout in code: a horizontal row fills the frame, and a one-pixel divider is
 * pinned to the frame's bottom over it. Callers change the title through the setters. They reach
 * the note's TextView directly, and they toggle the arrow and divider by visibility.
 */
package com.garrilix.walk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrilix.walk.R;

/**
 * A menu row: a title on the left, a note and an arrow on the right, a divider at the bottom.
 */
public class BarView extends FrameLayout {
    private final TextView leftText;
    private final TextView rightText;
    private final ImageView rightImage;
    private final View line;

    public BarView(Context context) {
        super(context);
        // The same 16 dp pads the row and indents the divider, so the line starts under the title.
        int padding = dp(16);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(padding, 0, padding, 0);
        leftText = new TextView(context);
        leftText.setTextColor(Color.parseColor("#333333"));
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Zero width with weight 1 gives the title all the spare width and pushes the note and
        // arrow to the right edge.
        row.addView(leftText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // Only matters for drawables a caller sets on the note through getRightTextView.
        rightText.setCompoundDrawablePadding(dp(4));
        row.addView(rightText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rightImage = new ImageView(context);
        rightImage.setImageResource(R.mipmap.bar_icon_arrow);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dp(16), dp(16));
        imageParams.leftMargin = dp(6);
        row.addView(rightImage, imageParams);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // The divider height of 1 is raw pixels, not dp.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM);
        lineParams.leftMargin = padding;
        addView(line, lineParams);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    /**
     * Returns the TextView itself, so callers set its text, colour and drawables directly.
     */
    public TextView getRightTextView() {
        return rightText;
    }

    /** Shows or hides the arrow on the right. */
    public void setRightImageView(boolean show) {
        // GONE frees the arrow's space and its 6 dp margin, so the note moves to the edge.
        rightImage.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows or hides the divider at the bottom. */
    public void setLine(boolean show) {
        line.setVisibility(show ? VISIBLE : GONE);
    }

    private int dp(float dp) {
        // Rounds to whole pixels; 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
