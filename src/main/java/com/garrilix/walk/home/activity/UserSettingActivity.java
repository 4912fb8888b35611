package com.garrilix.walk.home.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.garrilix.common.dialog.PermissionDialog;
import com.garrilix.walk.R;
import com.garrilix.walk.home.model.DestroyAccountModel;

import unnamed.ConfigCallback;
import unnamed.DialogActionListener;
import unnamed.ToastUtil2;
import unnamed.UserInfoManager;

/**
 * Account management: the signed-in account, and deleting it on the server (DestroyAccountModel),
 * after which this device holds no account.
 */
public class UserSettingActivity extends Activity implements ConfigCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        findViewById(R.id.backIv).setOnClickListener(v -> finish());
        UserInfoManager user = UserInfoManager.getInstance();
        ((TextView) findViewById(R.id.userIdTv)).setText(user.isLogin() ? "用户ID:" + user.getUserId() : "未登录");
        TextView destroy = findViewById(R.id.destroyTv);
        destroy.setEnabled(user.isLogin());
        destroy.setOnClickListener(v -> confirmDestroy());
    }

    private void confirmDestroy() {
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setTitleText("注销账号");
        dialog.setMessageText("注销后，账号和它的记录将从服务器删除，且不能恢复。");
        dialog.setOnActionListener(new DialogActionListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                new DestroyAccountModel(UserSettingActivity.this).requestDestroy(UserInfoManager.getInstance().getAccessToken());
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccess(int code, String msg) {
        UserInfoManager user = UserInfoManager.getInstance();
        user.setAccessToken("");
        user.setUserId("");
        user.setUid("");
        ToastUtil2.showShort("账号已注销");
        finish();
    }

    @Override
    public void onFail(int code, String msg) {
        ToastUtil2.showShort(msg);
    }
}
