/*
 * Combines a wheel drawing view with a tappable center image in one square RelativeLayout. init
 * reads the optional wsGoImg attribute and adds the pan view, which fills the layout, then the
 * center image on top, both centered. onMeasure forces the layout square and, after the first
 * layout pass, resizes the center image to 17% of the width. setConfig pushes only the set values
 * of a WheelConfig into the pan view, setRotateListener gives one listener to both the pan view
 * and the center image's click handler, and rotateTo delegates to the pan view.
 */
package com.garrilix.walk.plays.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrilix.walk.R;

import java.util.List;

import unnamed.ClickGuard;

public class WheelSurfView extends RelativeLayout {

    private Context context;
    private WheelSurfPanView panView;
    /**
     * Kept here so taps on the center image can call onGoClick; setRotateListener passes the same
     * object to the pan view as well.
     */
    private RotateListener rotateListener;
    private int goImgRes;
    private ImageView centerImage;
    /**
     * True until the first onMeasure clears it, so the global-layout listener that sizes the
     * center image is registered only once in this view's life.
     */
    private boolean layoutPending = true;

    public WheelSurfView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    private void init(Context context, AttributeSet attributeSet) {
        this.context = context;
        if (null != attributeSet) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.wheelSurfView);
            try {
                goImgRes = obtainStyledAttributes.getResourceId(R.styleable.wheelSurfView_wsGoImg, 0);
            } finally {
                obtainStyledAttributes.recycle();
            }
        }
        // The pan view's constructor receives the same attribute set as this layout.
        panView = new WheelSurfPanView(this.context,attributeSet);
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        layoutParams.addRule(CENTER_IN_PARENT);
        panView.setLayoutParams(layoutParams);
        // Added before the center image, so the image, added next, is drawn above the wheel.
        addView(panView);

        centerImage = new ImageView(this.context);
        // A resource id of 0 means the wsGoImg attribute (or the whole attribute set) was absent,
        // so the default image is used instead.
        if (goImgRes == 0) {
            centerImage.setImageResource(R.mipmap.node);
        } else {
            centerImage.setImageResource(goImgRes);
        }
        LayoutParams layoutParams2 = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams2.addRule(CENTER_IN_PARENT);

        centerImage.setLayoutParams(layoutParams2);
        addView(centerImage);

        centerImage.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A go tap reaches the listener only when one is set and
                        // ClickGuard.isAllowed() returns true.
                        if (rotateListener != null && ClickGuard.isAllowed()) {
                            rotateListener.onGoClick((ImageView) v);
                        }
                    }
                }
        );

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a 0 minimum takes the size offered by an AT_MOST or EXACTLY spec and
        // gives 0 for an UNSPECIFIED one; the measured width then becomes an exact spec.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        if (layoutPending) {
            layoutPending = !layoutPending;
            // The image's natural size is only known after layout, so the resize waits for the
            // first global layout, and the listener removes itself so it runs once.
            centerImage.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        @TargetApi(19)
                        public void onGlobalLayout() {
                            centerImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            float measuredWidth = centerImage.getMeasuredWidth();
                            float measuredHeight = centerImage.getMeasuredHeight();
                            ViewGroup.LayoutParams params = centerImage.getLayoutParams();
                            // Width becomes 17% of this view's width and height keeps the image's
                            // aspect ratio: for a 1000 px wide view and an image measured at 100
                            // by 120, the new size is 170 by 204.
                            params.width = (int) (childWidthSize * 0.17);
                            params.height = (int) (childWidthSize * 0.17 * measuredHeight / measuredWidth);
                            centerImage.setLayoutParams(params);
                        }
                    }
            );
        }
        // Passing the exact width spec as the height spec too makes the layout measure itself as a
        // square whose side is the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * A null array or list, or a value of 0, counts as unset and leaves the pan view's current
     * setting untouched; panView.update is called once after all the setters.
     */
    public void setConfig(WheelConfig config) {
        if (null != config.colors) {
            panView.setmColors(config.colors);
        }
        if (null != config.deses) {
            panView.setmDeses(config.deses);
        }
        if (config.huanImgRes != 0) {
            panView.setmHuanImgRes(config.huanImgRes);
        }
        if (null != config.icons) {
            panView.setmIcons(config.icons);
        }
        if (config.mainImgRes != 0) {
            panView.setmMainImgRes(config.mainImgRes);
        }
        if (config.minTimes != 0) {
            panView.setmMinTimes(config.minTimes);
        }
        if (config.textColor != 0) {
            panView.setmTextColor(config.textColor);
        }
        if (config.textSize != 0) {
            panView.setmTextSize(config.textSize);
        }
        if (config.type != 0) {
            panView.setmType(config.type);
        }
        if (config.varTime != 0) {
            panView.setmVarTime(config.varTime);
        }
        if(config.typeNum != 0){
            panView.setmTypeNum(config.typeNum);
        }
        panView.update();
    }

    /**
     * Builder whose setters return this so calls can be chained; the setters shown cover only
     * deses and typeNum, and any field left at null or 0 is skipped by setConfig.
     */
    public static final class WheelConfig {
        private String[] deses;
        private List<Bitmap> icons;
        private Integer[] colors;
        private int textColor;
        private float textSize;
        private int mainImgRes;
        private int huanImgRes;
        private int minTimes;
        private int varTime;
        private int type;
        private int typeNum;

        public WheelConfig setDeses(String[] deses) { this.deses = deses; return this; }
        public WheelConfig setTypeNum(int typeNum) { this.typeNum = typeNum; return this; }
    }

    public void setRotateListener(RotateListener rotateListener) {
        panView.setRotateListener(rotateListener);
        this.rotateListener = rotateListener;
    }

    public void rotateTo(int rotateToDegrees) {
        if (null != panView) {
            panView.rotateTo(rotateToDegrees);
        }
    }

}
