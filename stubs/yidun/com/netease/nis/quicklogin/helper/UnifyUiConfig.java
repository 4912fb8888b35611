// Stand-in for the NetEase Yidun one-tap login SDK's page style (not rebuilt): the settings the app
// makes, kept by name (no page is drawn), and the custom views with their listeners.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.view.View;

import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UnifyUiConfig {
    public final Map<String, List<Object>> settings;
    public final Map<String, View> customViews;

    private UnifyUiConfig(Builder b) {
        settings = b.settings;
        customViews = b.customViews;
    }

    public static class Builder {
        private final Map<String, List<Object>> settings = new LinkedHashMap<>();
        private final Map<String, View> customViews = new LinkedHashMap<>();

        /**
         * Every setter below only records its arguments under its own name, as given, with no
         * check of their types or count, and nothing is drawn; the Yidun SDK's setters take typed
         * values and style the one-tap login page.
         */
        private Builder put(String name, Object[] values) {
            settings.put(name, new ArrayList<>(Arrays.asList(values)));
            return this;
        }

        /**
         * The type argument is ignored and the view is put on no page in this stub; in the Yidun
         * SDK it says whether the view sits in the title bar or in the page body.
         */
        public Builder addCustomView(View view, String id, int type, LoginUiHelper.CustomViewListener listener) {
            customViews.put(id, view);
            if (listener != null) {
                view.setOnClickListener(v -> listener.onClick(v.getContext(), v));
            }
            return this;
        }

        public Builder setActivityTranslateAnimation(Object... values) {
            return put("setActivityTranslateAnimation", values);
        }

        public Builder setBackgroundImage(Object... values) {
            return put("setBackgroundImage", values);
        }

        public Builder setCheckBoxGravity(Object... values) {
            return put("setCheckBoxGravity", values);
        }

        public Builder setCheckedImageName(Object... values) {
            return put("setCheckedImageName", values);
        }

        public Builder setDialogMode(Object... values) {
            return put("setDialogMode", values);
        }

        public Builder setHideLogo(Object... values) {
            return put("setHideLogo", values);
        }

        public Builder setHidePrivacySmh(Object... values) {
            return put("setHidePrivacySmh", values);
        }

        public Builder setLoginBtnBackgroundRes(Object... values) {
            return put("setLoginBtnBackgroundRes", values);
        }

        public Builder setLoginBtnHeight(Object... values) {
            return put("setLoginBtnHeight", values);
        }

        public Builder setLoginBtnText(Object... values) {
            return put("setLoginBtnText", values);
        }

        public Builder setLoginBtnTextColor(Object... values) {
            return put("setLoginBtnTextColor", values);
        }

        public Builder setLoginBtnTextSize(Object... values) {
            return put("setLoginBtnTextSize", values);
        }

        public Builder setLoginBtnTopYOffset(Object... values) {
            return put("setLoginBtnTopYOffset", values);
        }

        public Builder setLoginBtnWidth(Object... values) {
            return put("setLoginBtnWidth", values);
        }

        public Builder setMaskNumberColor(Object... values) {
            return put("setMaskNumberColor", values);
        }

        public Builder setMaskNumberSize(Object... values) {
            return put("setMaskNumberSize", values);
        }

        public Builder setMaskNumberTopYOffset(Object... values) {
            return put("setMaskNumberTopYOffset", values);
        }

        public Builder setMaskNumberTypeface(Object... values) {
            return put("setMaskNumberTypeface", values);
        }

        public Builder setNavTitleBold(Object... values) {
            return put("setNavTitleBold", values);
        }

        public Builder setNavTitleSize(Object... values) {
            return put("setNavTitleSize", values);
        }

        public Builder setNavigationHeight(Object... values) {
            return put("setNavigationHeight", values);
        }

        public Builder setNavigationIcon(Object... values) {
            return put("setNavigationIcon", values);
        }

        public Builder setNavigationIconGravity(Object... values) {
            return put("setNavigationIconGravity", values);
        }

        public Builder setNavigationIconMargin(Object... values) {
            return put("setNavigationIconMargin", values);
        }

        public Builder setNavigationTitle(Object... values) {
            return put("setNavigationTitle", values);
        }

        public Builder setNavigationTitleColor(Object... values) {
            return put("setNavigationTitleColor", values);
        }

        public Builder setPrivacyBottomYOffset(Object... values) {
            return put("setPrivacyBottomYOffset", values);
        }

        public Builder setPrivacyCheckBoxHeight(Object... values) {
            return put("setPrivacyCheckBoxHeight", values);
        }

        public Builder setPrivacyCheckBoxWidth(Object... values) {
            return put("setPrivacyCheckBoxWidth", values);
        }

        public Builder setPrivacyMarginLeft(Object... values) {
            return put("setPrivacyMarginLeft", values);
        }

        public Builder setPrivacyMarginRight(Object... values) {
            return put("setPrivacyMarginRight", values);
        }

        public Builder setPrivacyProtocolColor(Object... values) {
            return put("setPrivacyProtocolColor", values);
        }

        public Builder setPrivacySize(Object... values) {
            return put("setPrivacySize", values);
        }

        public Builder setPrivacyState(Object... values) {
            return put("setPrivacyState", values);
        }

        public Builder setPrivacyTextColor(Object... values) {
            return put("setPrivacyTextColor", values);
        }

        public Builder setPrivacyTextEnd(Object... values) {
            return put("setPrivacyTextEnd", values);
        }

        public Builder setPrivacyTextGravityCenter(Object... values) {
            return put("setPrivacyTextGravityCenter", values);
        }

        public Builder setPrivacyTextLayoutGravity(Object... values) {
            return put("setPrivacyTextLayoutGravity", values);
        }

        public Builder setPrivacyTextMarginLeft(Object... values) {
            return put("setPrivacyTextMarginLeft", values);
        }

        public Builder setPrivacyTextStart(Object... values) {
            return put("setPrivacyTextStart", values);
        }

        public Builder setProtocol2Link(Object... values) {
            return put("setProtocol2Link", values);
        }

        public Builder setProtocol2Text(Object... values) {
            return put("setProtocol2Text", values);
        }

        public Builder setProtocolBackgroundImage(Object... values) {
            return put("setProtocolBackgroundImage", values);
        }

        public Builder setProtocolDialogMode(Object... values) {
            return put("setProtocolDialogMode", values);
        }

        public Builder setProtocolLink(Object... values) {
            return put("setProtocolLink", values);
        }

        public Builder setProtocolPageNavColor(Object... values) {
            return put("setProtocolPageNavColor", values);
        }

        public Builder setProtocolPageNavTitle(Object... values) {
            return put("setProtocolPageNavTitle", values);
        }

        public Builder setProtocolText(Object... values) {
            return put("setProtocolText", values);
        }

        public Builder setSloganColor(Object... values) {
            return put("setSloganColor", values);
        }

        public Builder setSloganSize(Object... values) {
            return put("setSloganSize", values);
        }

        public Builder setSloganTopYOffset(Object... values) {
            return put("setSloganTopYOffset", values);
        }

        public Builder setStatusBarColor(Object... values) {
            return put("setStatusBarColor", values);
        }

        public Builder setStatusBarDarkColor(Object... values) {
            return put("setStatusBarDarkColor", values);
        }

        public Builder setUnCheckedImageName(Object... values) {
            return put("setUnCheckedImageName", values);
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
