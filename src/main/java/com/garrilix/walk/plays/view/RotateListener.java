package com.garrilix.walk.plays.view;

import android.widget.ImageView;

/** The lucky wheel's host: asked on a tap of the centre image, told which prize the turn ended on. */
public interface RotateListener {

    void onGoClick(ImageView goImg);

    /** position: the prize under the pointer (0-based, clockwise from the top); des: its text, or null. */
    void rotateEnd(int position, String des);
}
