package com.garrilix.walk.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garrilix.common.dialog.PermissionDialog;

import unnamed.DialogActionListener;
import unnamed.HttpRequester;
import unnamed.ToastUtil2;
import unnamed.UserInfoManager;

/**
 * The update check: asks the server for the newest version of an app type and tells the user
 * whether it is newer than the installed one; a newer one offers its download.
 */
public class AppUpdater implements HttpRequester.RequestCallback<AppUpdater.VersionBean> {
    private final Activity activity;

    /** The newest version as the server names it. */
    public static class VersionBean {
        int versionCode;
        String versionName;
        String description;
        String apkUrl;
    }

    public AppUpdater(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate(String type) {
        new HttpRequester().getNewestVersion(type, this);
    }

    @Override
    public void onSuccess(VersionBean newest, int code, String msg) {
        if (activity.isFinishing()) {
            return;
        }
        if (newest == null || newest.versionCode <= UserInfoManager.getInstance().getVersionCode()) {
            ToastUtil2.showShort("已是最新版本");
            return;
        }
        PermissionDialog dialog = new PermissionDialog(activity);
        dialog.setTitleText("发现新版本 v" + newest.versionName);
        dialog.setMessageText(newest.description);
        dialog.setOnActionListener(new DialogActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newest.apkUrl)));
            }
        });
        dialog.show();
    }

    @Override
    public void onError(boolean serverError, int code, String msg) {
        ToastUtil2.showShort(msg);
    }
}
