/*
 * Setters only store values, and update() turns the two resource ids into bitmaps before asking
 * for a redraw, so pictures set after the last update() are not drawn until update() runs again.
 * onDraw reads the stored prizes, colours, texts and icons on each pass. rotateTo animates the
 * view's own rotation property with an ObjectAnimator. When the turn ends, positionAt maps the
 * final rotation back to a prize for the RotateListener.
 */
package com.garrilix.walk.plays.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.List;

/**
 * The lucky wheel's turning panel: mTypeNum prizes, prize i centred i * (360 / mTypeNum) degrees
 * clockwise from the top, where the pointer is. Type 1 draws the sectors (colours, texts, icons),
 * type 2 draws the mMainImgRes picture; an mHuanImgRes ring is drawn around either.
 * rotateTo(deg) turns the panel clockwise, at least mMinTimes whole turns, until its rotation is
 * deg (mod 360), taking mVarTime ms per prize passed, then tells the listener the prize under the pointer.
 */
public class WheelSurfPanView extends View {
    /**
     * Colours repeat by prize index, so with 6 prizes and these 2 colours the sectors alternate.
     */
    private Integer[] mColors = {0xFFFFD54F, 0xFFFF8A65};
    private String[] mDeses;
    private Integer mHuanImgRes = 0;
    private List<Bitmap> mIcons;
    private Integer mMainImgRes = 0;
    private int mMinTimes = 3;
    private int mTextColor = Color.BLACK;
    private float mTextSize;
    private int mType = 1;
    /**
     * Milliseconds per prize the turn passes, so longer turns last longer.
     */
    private int mVarTime = 75;
    private int mTypeNum = 6;

    private Bitmap mainImg;
    private Bitmap huanImg;
    private RotateListener rotateListener;
    /**
     * Kept so that rotateTo can ignore a call while a turn is still running.
     */
    private ObjectAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw rather than allocated per frame.
     */
    private final RectF arc = new RectF();

    public WheelSurfPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    public void setmColors(Integer[] colors) { mColors = colors; }
    public void setmDeses(String[] deses) { mDeses = deses; }
    public void setmHuanImgRes(Integer res) { mHuanImgRes = res; }
    public void setmIcons(List<Bitmap> icons) { mIcons = icons; }
    public void setmMainImgRes(Integer res) { mMainImgRes = res; }
    public void setmMinTimes(int minTimes) { mMinTimes = minTimes; }
    public void setmTextColor(int textColor) { mTextColor = textColor; }
    public void setmTextSize(float textSize) { mTextSize = textSize; }
    public void setmType(int type) { mType = type; }
    public void setmVarTime(int varTime) { mVarTime = varTime; }
    public void setmTypeNum(int typeNum) { mTypeNum = typeNum; }
    public void setRotateListener(RotateListener listener) { rotateListener = listener; }

    /** Takes the values set above: loads the pictures and redraws. */
    public void update() {
        mainImg = mMainImgRes != 0 ? BitmapFactory.decodeResource(getResources(), mMainImgRes) : null;
        huanImg = mHuanImgRes != 0 ? BitmapFactory.decodeResource(getResources(), mHuanImgRes) : null;
        invalidate();
    }

    /** The prize under the pointer when the panel's rotation is deg. */
    int positionAt(float deg) {
        float sector = 360f / mTypeNum;
        // The inner % can be negative in Java, hence the +360 and second %. Example with 6 prizes,
        // deg 1200: 1200 % 360 = 120, 360 - 120 = 240, 240 / 60 = 4, so prize 4 (240° clockwise
        // from the top) now sits under the pointer.
        float onWheel = ((360 - deg % 360) % 360 + 360) % 360;
        return Math.round(onWheel / sector) % mTypeNum;
    }

    public void rotateTo(int rotateToDegrees) {
        if (animator != null && animator.isRunning()) {
            return;
        }
        float from = getRotation();
        // Keeps the whole turns already made, adds the target angle normalised to 0..359 (-90
        // becomes 270) and the minimum turns. From 0 to 120 with 3 turns: end = 120 + 1080 = 1200.
        float end = from - from % 360 + ((rotateToDegrees % 360) + 360) % 360 + 360f * mMinTimes;
        // When the current rotation is already past the target within its turn, the sum falls
        // short. Example: from 1230 (150 into its turn) to 120 gives 2280, only 1050 further, so
        // one more turn makes 2640.
        if (end - from < 360f * mMinTimes) {
            end += 360;
        }
        animator = ObjectAnimator.ofFloat(this, "rotation", from, end);
        // The prize count is truncated to whole prizes before multiplying. From 0 to 1200 with 6
        // prizes: 1200 / 60 = 20, times 75 = 1500 ms; from 1230 to 2640: 23.5 becomes 23, giving
        // 1725 ms.
        animator.setDuration((long) ((end - from) / (360f / mTypeNum)) * mVarTime);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reads the rotation the view actually ended at rather than the requested end.
                int position = positionAt(getRotation());
                if (rotateListener != null) {
                    // A prize beyond the end of mDeses, or no texts at all, reports null.
                    rotateListener.rotateEnd(position, mDeses != null && position < mDeses.length ? mDeses[position] : null);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // Before layout the view has no size, and nothing is drawn.
        if (size == 0) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (huanImg != null) {
            // The ring fills the whole centred square of the shorter side.
            canvas.drawBitmap(huanImg, null, new RectF(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2), null);
        }
        // With a ring, the wheel shrinks to 84% of the side so that it sits inside the ring;
        // without one it fills the square.
        float r = huanImg != null ? size * 0.42f : size / 2;
        arc.set(cx - r, cy - r, cx + r, cy + r);
        // Type 2 without a decoded main picture falls through and draws the sectors.
        if (mType == 2 && mainImg != null) {
            canvas.drawBitmap(mainImg, null, arc, null);
            return;
        }
        float sector = 360f / mTypeNum;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mTypeNum; i++) {
            paint.setColor(mColors[i % mColors.length]);
            // Canvas angle 0 points right, so -90 is the top; each sector is centred on i *
            // sector. With 6 prizes, prize 0 spans -120 to -60.
            canvas.drawArc(arc, -90 - sector / 2 + i * sector, sector, true, paint);
            canvas.save();
            // Turning the canvas lets the text and icon be placed straight above the centre and
            // still land in sector i.
            canvas.rotate(i * sector, cx, cy);
            if (mDeses != null && i < mDeses.length) {
                paint.setColor(mTextColor);
                paint.setTextSize(mTextSize);
                // The text baseline sits 0.75 r above the centre, near the rim.
                canvas.drawText(mDeses[i], cx, cy - r * 0.75f, paint);
            }
            if (mIcons != null && i < mIcons.size()) {
                // The icon is a square of side 0.24 r, centred 0.5 r above the centre.
                int half = (int) (r * 0.12f);
                int iy = (int) (cy - r * 0.5f);
                canvas.drawBitmap(mIcons.get(i), null, new Rect((int) cx - half, iy - half, (int) cx + half, iy + half), null);
            }
            // Undoes this sector's rotation before the next one is drawn.
            canvas.restore();
        }
    }
}
