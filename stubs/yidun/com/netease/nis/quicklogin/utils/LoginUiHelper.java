// Stand-in for the NetEase Yidun one-tap login SDK's UI helper (not rebuilt): the custom view listener.
package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

public class LoginUiHelper {
    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
