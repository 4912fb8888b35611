/*
 * Takes requests from the withdraw fragment, hands them to request models along with the token
 * read at construction, and sends each result or error back to the fragment. The models built in
 * the constructor get this presenter as their callback, so a WithdrawResult arrives through
 * onSuccess and failures through onError. The user-info and sign-in models are built lazily on
 * first use, each with its own anonymous callback. An SMS send builds a new callback every time.
 */
package unnamed;

import android.app.Activity;

import com.garrilix.common.bean.YiDunVerifyBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.UserInfo;
import com.garrilix.common.bean.walk.WithdrawResult;
import com.garrilix.walk.home.fragment.AtmWithDrawFragment;
import com.garrilix.walk.home.model.CodeRequestModel;
import com.garrilix.walk.home.model.SignInModel;
import com.garrilix.walk.home.model.WithdrawModel;
import com.garrilix.walk.home.model.WithdrawModel2;
import com.garrilix.walk.home.model.YiDunVerifyModel;

/**
 * Routes each withdraw-page request to its model and each result back to the fragment. Every
 * fragment call is null-guarded.
 */
public class WithdrawPresenter implements AddGoldDoubleCallback<WithdrawResult> {

    /**
     * Assigned only in the constructor and never cleared here. The null check before each call
     * means a null fragment drops results silently instead of throwing.
     */
    private AtmWithDrawFragment fragment;
    private final WithdrawModel withdrawModel;
    /**
     * Stays null until loadUserInfo first runs.
     */
    private WithdrawModel2 userInfoModel;
    private CodeRequestModel codeModel;
    private YiDunVerifyModel yiDunVerifyModel;
    private ParsedValueListener captchaHelper;

    /**
     * Read once at construction, so withdraw, queryBalance, sendSms and verifyCaptcha keep using
     * this token even after it changes.
     */
    private final String accessToken;
    /**
     * Stays null until loadSignReward first runs. After that the same instance and callback are
     * reused on every call.
     */
    private SignInModel signRewardModel;

    /**
     * The four models built here all get this presenter. userInfoModel and signRewardModel are not
     * built here.
     */
    public WithdrawPresenter(Activity activity, AtmWithDrawFragment fragment) {
        this.fragment = fragment;
        codeModel = new CodeRequestModel(this);
        withdrawModel = new WithdrawModel(this);
        captchaHelper = new ParsedValueListener(this);
        yiDunVerifyModel = new YiDunVerifyModel(this);

        accessToken = UserInfoManager.getInstance().getAccessToken();
    }

    /**
     * The form fields pass through unchanged. withdrawModel was built with this presenter, whose
     * onSuccess hands a WithdrawResult and its request code to the fragment.
     */
    public void withdraw(String type, String account, String name, String code, String point) {
        if (null != withdrawModel)
            withdrawModel.requestWithdraw(accessToken, type, account, name, code, point);
    }

    /**
     * The second argument is always "1". This also runs after each successful SMS send.
     */
    public void queryBalance() {
        if (null != codeModel)
            codeModel.request(accessToken, "1");
    }

    public void onUserInfoLoaded(Object t, int requestCode) {
        // Only requestCode 111 with a UserInfo payload reaches the fragment.
        if (requestCode != 111 || !(t instanceof UserInfo))
            return;
        if (null != fragment)
            fragment.showUserInfo((UserInfo) t);
    }

    public void loadUserInfo() {
        // Created on the first call and reused afterwards.
        if (null == userInfoModel)
            userInfoModel = new WithdrawModel2(new AddGoldDoubleCallback<Object>() {
                // The payload is ignored; the fragment only learns that loading finished, not what
                // was loaded.
                @Override
                public void onSuccess(Object t, int requestCode) {
                    if (null != fragment) {
                        fragment.onDataLoaded();
                    }
                }

                @Override
                public void onError(String errMsg, int requestCode) {
                    // Errors from this model go to a toast, not the fragment, so they still show
                    // when fragment is null.
                    ToastUtil.postShort(errMsg);
                }
            });
        userInfoModel.request();
    }

    public void loadBindState() {
        if (null != yiDunVerifyModel)
            yiDunVerifyModel.requestVerify();
    }

    public void sendSms(String account) {
        // A new callback is made per send. On success the balance is queried again before the
        // fragment is told the SMS went out.
        UnlockCallback smsSender = new UnlockCallback(new AddGoldDoubleCallback() {
            @Override
            public void onSuccess(Object t, int requestCode) {
                queryBalance();
                if (null != fragment)
                    fragment.onSmsSent();
            }

            @Override
            public void onError(String errMsg, int requestCode) {
                if (null != fragment)
                    fragment.onRequestError(requestCode, errMsg);
            }
        });
        // Uses the token stored at construction.
        smsSender.send(accessToken, account);
    }

    public void showTip(String msg, int requestCode) {
        if (null != fragment)
            fragment.showTip(msg, requestCode);
    }

    /**
     * loadBindState and bindAccount both go through yiDunVerifyModel; only this one passes the
     * account details.
     */
    public void bindAccount(String type, String account) {
        if (null != yiDunVerifyModel)
            yiDunVerifyModel.submitVerify(type, account);
    }

    /**
     * The requestCode is passed on unchanged, so the fragment can tell which request produced the
     * result.
     */
    @Override
    public void onSuccess(WithdrawResult withdrawResult, int requestCode) {
        if (null != fragment)
            fragment.onWithdrawResult(requestCode, withdrawResult);
    }

    public void loadSignReward() {
        if (null == signRewardModel)
            signRewardModel = new SignInModel(new AddGoldDoubleCallback<SignRewardBean>() {
                @Override
                public void onSuccess(SignRewardBean bean, int requestCode) {
                    if (null != fragment)
                        fragment.onSignReward(bean);
                }

                @Override
                public void onError(String msg, int requestCode) {
                    if (null != fragment)
                        fragment.onRequestError(requestCode, msg);
                }
            });

        // Reads the token afresh, unlike the stored accessToken.
        signRewardModel.signIn(UserInfoManager.getInstance().getAccessToken(), "2");
    }

    public void showDialog(String msg, int requestCode) {
        if (null != fragment)
            fragment.showDialog(msg, requestCode);
    }

    /**
     * Does the same as notifyError: both call fragment.onRequestError with the code first and the
     * message second.
     */
    @Override
    public void onError(String errMsg, int requestCode) {
        if (null != fragment)
            fragment.onRequestError(requestCode, errMsg);
    }

    public void notifyError(String errMsg, int requestCode) {
        if (null != fragment)
            fragment.onRequestError(requestCode, errMsg);
    }

    /**
     * For example, requestCode 210 returns at once. The payload t is never read.
     */
    public void onSecurityPassed(Object t, int requestCode) {
        // Only requestCode 211 counts as passed.
        if (requestCode != 211) {
            return;
        }
        if (null != fragment)
            fragment.onSecurityPassed();
    }

    public void showVerifyError(YiDunVerifyErrorBean yiDunVerifyBean) {
        if (null != fragment)
            fragment.showVerifyError(yiDunVerifyBean);
    }

    /**
     * captchaHelper was built with this presenter and gets the stored token along with the account
     * and SMS code.
     */
    public void verifyCaptcha(String account, String captchaSmsCode) {
        if (null != captchaHelper)
            captchaHelper.startQualified(accessToken, account, captchaSmsCode);
    }

    /**
     * If fragment is null, neither branch does anything, but result is still dereferenced.
     */
    public void onVerifyResult(YiDunVerifyBean result) {
        // result must be non-null. A false result shows a retry tip with code 101.
        if (null != fragment && result.isResult())
            fragment.onVerifySuccess();
        else if (null != fragment)
            fragment.showTip("验证失败，请重新验证!", 101);
    }
}
