/*
 * Sets up Umeng analytics in two steps. preInit sets logging and registers the app key and
 * channel. init runs only in the main process, starts the SDK for phones and uses legacy automatic
 * page collection. submitPolicyGrant passes the user's privacy-policy decision to the SDK.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.garrilix.common.app.App;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

/**
 * Umeng 友盟初始化
 */
public class  UmengHelper {
    private static final String TAG = "\u11c5";

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        if (isMainProcess(context)) {
            // 初始化友盟SDK
            UMConfigure.init(context, "YOUR_UMENG_APP_KEY", App.instance.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
            Log.e(TAG, "Umeng init ");
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        }
    }

    public static void submitPolicyGrant(boolean grant) {
        // Uses the application instance instead of a caller's context, so it works from anywhere
        // once App.instance is set.
        UMConfigure.submitPolicyGrantResult(App.instance, grant);
    }

    public static boolean isMainProcess(Context context) {
        // 判断是否为主进程
        return UMUtils.isMainProgress(context);
    }

    /**
     * 预初始化
     *
     * @param context
     */
    public static void preInit(Context context) {
        UMConfigure.setLogEnabled(App.instance.isDebug());
        // 参数3：渠道号
        UMConfigure.preInit(context, "YOUR_UMENG_APP_KEY", App.instance.getChannel());
        Log.e(TAG, "Umeng preInit");
    }


}
