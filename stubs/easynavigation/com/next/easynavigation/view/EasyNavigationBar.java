/*
 * Lays out a vertical stack of a fragment container that takes the spare height, a one-pixel
 * divider and a horizontal bar of tabs. The chained setters only store values, apart from
 * navigationBackground and lineColor, which paint at once, so sizes, colours, icons and fragments
 * must be set before build() reads them. build() removes any fragment sitting in the container,
 * recreates one tab per title, selects tab 0 and then notifies the load listener. A tap on the
 * current tab only reaches onTabReSelectEvent; any other tap goes to the listener first, whose
 * true return keeps the old selection. Otherwise select() recolours the titles, swaps the icons
 * and shows that position's fragment while hiding the others, committed at once.
 */
package com.next.easynavigation.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EasyNavigation's EasyNavigationBar (not served by any registry): a fragment
 * container above a bottom bar whose tabs are built from titles and icons; a tap shows that tab's
 * fragment. The setters keep the library's names. Setters for fine layout offsets, scrolling and
 * the message count dot are accepted and not drawn by this stand-in.
 */
public class EasyNavigationBar extends LinearLayout {
    /** Tab click listener: the first method gets a tap on another tab (true keeps the current tab), the second a tap on the current one. */
    public interface OnTabClickListener {
        boolean onTabSelectEvent(View view, int position);

        boolean onTabReSelectEvent(View view, int position);
    }

    /** Called once the tabs are built. */
    public interface OnTabLoadListener {
        void onTabLoadCompleteEvent();
    }

    private final FrameLayout container;
    private final LinearLayout bar;
    private final View line;
    private final List<View> hints = new ArrayList<>();
    private final List<TextView> titleViews = new ArrayList<>();
    private final List<ImageView> iconViews = new ArrayList<>();
    private String[] titles = new String[0];
    private int[] normalIcons = new int[0];
    private int[] selectedIcons = new int[0];
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int iconSize = 30;
    private int textSize = 13;
    private int textTop = 2;
    private int normalColor = 0xff666666;
    private int selectColor = 0xff333333;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
    private int navHeight = 60;
    private int hintColor = 0xffff0000;
    private int hintSize = 6;
    private OnTabClickListener clickListener;
    private OnTabLoadListener loadListener;
    private int selected = -1;

    public EasyNavigationBar(Context context) {
        this(context, null);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        line = new View(context);
        line.setBackgroundColor(0xffdddddd);
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        bar = new LinearLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Default setting: starts the chain. */
    public EasyNavigationBar defaultSetting() {
        return this;
    }

    public EasyNavigationBar titleItems(String[] titles) {
        this.titles = titles;
        return this;
    }

    public EasyNavigationBar normalIconItems(int[] icons) {
        this.normalIcons = icons;
        return this;
    }

    public EasyNavigationBar selectIconItems(int[] icons) {
        this.selectedIcons = icons;
        return this;
    }

    public EasyNavigationBar fragmentList(List<Fragment> fragments) {
        this.fragments = fragments;
        return this;
    }

    public EasyNavigationBar fragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public EasyNavigationBar iconSize(int dp) {
        iconSize = dp;
        return this;
    }

    public EasyNavigationBar tabTextSize(int sp) {
        textSize = sp;
        return this;
    }

    public EasyNavigationBar tabTextTop(int dp) {
        textTop = dp;
        return this;
    }

    public EasyNavigationBar normalTextColor(int color) {
        normalColor = color;
        return this;
    }

    public EasyNavigationBar selectTextColor(int color) {
        selectColor = color;
        return this;
    }

    public EasyNavigationBar scaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    public EasyNavigationBar navigationBackground(int color) {
        bar.setBackgroundColor(color);
        return this;
    }

    public EasyNavigationBar setOnTabClickListener(OnTabClickListener listener) {
        clickListener = listener;
        return this;
    }

    public EasyNavigationBar navigationHeight(int dp) {
        navHeight = dp;
        return this;
    }

    public EasyNavigationBar lineColor(int color) {
        line.setBackgroundColor(color);
        return this;
    }

    public EasyNavigationBar setMsgPointColor(int color) {
        hintColor = color;
        return this;
    }

    public EasyNavigationBar hintPointSize(int dp) {
        hintSize = dp;
        return this;
    }

    public EasyNavigationBar smoothScroll(boolean value) {
        return this;
    }

    public EasyNavigationBar canScroll(boolean value) {
        return this;
    }

    public EasyNavigationBar hasPadding(boolean value) {
        return this;
    }

    public EasyNavigationBar mode(int value) {
        return this;
    }

    public EasyNavigationBar lineHeight(int value) {
        return this;
    }

    public EasyNavigationBar hintPointLeft(int value) {
        return this;
    }

    public EasyNavigationBar hintPointTop(int value) {
        return this;
    }

    public EasyNavigationBar setMsgPointMoreRadius(int value) {
        return this;
    }

    public EasyNavigationBar msgPointLeft(int value) {
        return this;
    }

    public EasyNavigationBar msgPointTop(int value) {
        return this;
    }

    public EasyNavigationBar msgPointTextSize(int value) {
        return this;
    }

    public EasyNavigationBar msgPointSize(int value) {
        return this;
    }

    public EasyNavigationBar textSizeType(int value) {
        return this;
    }

    public EasyNavigationBar setMsgPointMoreWidth(float value) {
        return this;
    }

    public EasyNavigationBar setMsgPointMoreHeight(float value) {
        return this;
    }

    public EasyNavigationBar setOnTabLoadListener(OnTabLoadListener listener) {
        loadListener = listener;
        return this;
    }

    /** Builds the tabs and their fragments anew and shows the first one. */
    public void build() {
        if (fragmentManager != null) {
            FragmentTransaction removal = fragmentManager.beginTransaction();
            for (Fragment f : fragmentManager.getFragments()) {
                if (f.getId() == container.getId()) {
                    removal.remove(f);
                }
            }
            removal.commitNowAllowingStateLoss();
        }
        bar.removeAllViews();
        hints.clear();
        titleViews.clear();
        iconViews.clear();
        selected = -1;
        bar.setMinimumHeight(dp(navHeight));
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(scaleType);
            column.addView(icon, new LayoutParams(dp(iconSize), dp(iconSize)));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = dp(textTop);
            column.addView(title, titleParams);
            tab.addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            View hint = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(hintColor);
            hint.setBackground(dot);
            hint.setVisibility(GONE);
            FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(dp(hintSize), dp(hintSize), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            hintParams.leftMargin = dp(iconSize) / 2;
            tab.addView(hint, hintParams);
            tab.setOnClickListener(v -> onTabClick(v, position));
            bar.addView(tab, new LayoutParams(0, dp(navHeight), 1));
            iconViews.add(icon);
            titleViews.add(title);
            hints.add(hint);
        }
        if (titles.length > 0) {
            select(0);
        }
        if (loadListener != null) {
            loadListener.onTabLoadCompleteEvent();
        }
    }

    /** Shows or hides the hint dot of a tab. */
    public void setHintPoint(int position, boolean show) {
        if (position >= 0 && position < hints.size()) {
            hints.get(position).setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void onTabClick(View view, int position) {
        if (position == selected) {
            if (clickListener != null) {
                clickListener.onTabReSelectEvent(view, position);
            }
            return;
        }
        if (clickListener != null && clickListener.onTabSelectEvent(view, position)) {
            return;
        }
        select(position);
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < titleViews.size(); i++) {
            boolean on = i == position;
            titleViews.get(i).setTextColor(on ? selectColor : normalColor);
            int[] icons = on ? selectedIcons : normalIcons;
            if (i < icons.length) {
                iconViews.get(i).setImageResource(icons[i]);
            }
        }
        if (fragmentManager == null || position >= fragments.size()) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (i == position) {
                if (!f.isAdded()) {
                    transaction.add(container.getId(), f);
                }
                transaction.show(f);
            } else if (f.isAdded()) {
                transaction.hide(f);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
