/*
 * onCreate fills the screen from UserInfoManager and the intent. The delete button leads through a
 * confirmation dialog to DestroyAccountModel, which is given this activity, itself a
 * ConfigCallback. onSuccess then blanks the stored account fields and starts HomeSplashActivity in
 * a fresh task. onFail only shows the message.
 */
package com.garrilix.walk.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMeFeatures;
import com.garrilix.common.dialog.PermissionDialog;
import com.garrilix.walk.R;
import com.garrilix.walk.home.model.DestroyAccountModel;
import com.walk.home.health.activity.HomeSplashActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;
import unnamed.ConfigCallback;
import unnamed.DialogActionListener;
import unnamed.MeFeatureViewBinder;
import unnamed.ToastUtil2;
import unnamed.UserInfoManager;

/**
 * Account management: the signed-in account, the me list's rows that the caller hands over
 * ("HomeMeFeaturesList", each opening as on the me list), and deleting the account on the server
 * (DestroyAccountModel), after which this device holds no account and the app starts again.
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
        // Deleting needs a signed-in account, so the button stays disabled otherwise.
        destroy.setEnabled(user.isLogin());
        destroy.setOnClickListener(v -> confirmDestroy());
        // The extra is cast unchecked from Serializable. A missing extra gives null, which is
        // replaced by an empty list, so the adapter always gets a list.
        @SuppressWarnings("unchecked")
        List<HomeMeFeatures.DataBean.ListBean> rows = (List<HomeMeFeatures.DataBean.ListBean>) getIntent().getSerializableExtra("HomeMeFeaturesList");
        MultiTypeAdapter adapter = new MultiTypeAdapter(rows != null ? rows : new ArrayList<>());
        // Each row is bound by MeFeatureViewBinder; the adapter needs this class registered before
        // it can show the rows.
        adapter.register(HomeMeFeatures.DataBean.ListBean.class, new MeFeatureViewBinder());
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private void confirmDestroy() {
        PermissionDialog dialog = new PermissionDialog(this);
        dialog.setTitleText("注销账号");
        dialog.setMessageText("注销后，账号和它的记录将从服务器删除，且不能恢复。");
        dialog.setOnActionListener(new DialogActionListener() {
            // Cancelling leaves the account as it is.
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // The token is read at the moment of confirming, not when the dialog opened.
                new DestroyAccountModel(UserSettingActivity.this).requestDestroy(UserInfoManager.getInstance().getAccessToken());
            }
        });
        dialog.show();
    }

    @Override
    public void onSuccess(int code, String msg) {
        UserInfoManager user = UserInfoManager.getInstance();
        // The token, user id and uid are all blanked with empty strings rather than null.
        user.setAccessToken("");
        user.setUserId("");
        user.setUid("");
        ToastUtil2.showShort("账号已注销");
        // the app goes back to its start: the pages behind this one showed the deleted account
        Intent start = new Intent(this, HomeSplashActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK. Together they drop every activity
        // in the task before the splash screen starts.
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(start);
        finish();
    }

    @Override
    public void onFail(int code, String msg) {
        // A failed delete keeps the account and this screen; only the message is shown.
        ToastUtil2.showShort(msg);
    }
}
