/*
 * Loads the answer-king screen data for the fragment: answers, page info and red packet info. Each
 * comes from its own requester, created on the first load call and reused afterwards. Every
 * requester's callback forwards success to the matching fragment method and any error to
 * onLoadFailed. The user id is read once in the constructor and sent with every request, and
 * cancel() stops whichever requesters have been created.
 */
package unnamed;

import android.content.Context;

import com.garrilix.common.bean.walk.AnswerKingAnswerBean;
import com.garrilix.common.bean.walk.AnswerKingPageBean;
import com.garrilix.common.bean.walk.AnswerKingRedBean;
import com.garrilix.walk.plays.fragment.AnswerKingFragment;

/**
 * 答题王页面逻辑
 */
public class AnswerKingPresenter {

    private final AnswerKingFragment fragment;
    private final String userId;
    private AnswerKingAnswerPresenter answerPresenter;
    private AnswerKingPageRequester pageRequester;
    private RedBeanCallback redBeanCallback;
    private AnswerKingRedRequester redRequester;

    public AnswerKingPresenter(Context context, AnswerKingFragment fragment) {
        this.fragment = fragment;
        // This is read once, so a login change after construction does not reach this presenter's
        // requests.
        userId = UserInfoManager.getInstance().getUserId();
    }

    /**
     * 取消所有请求
     */
    public void cancel() {
        // Each requester stays null until its load method first runs, so calling cancel before any
        // load does nothing.
        if (pageRequester != null) {
            pageRequester.cancel();
        }

        if (answerPresenter != null) {
            answerPresenter.cancelRequest();
        }

        if (redBeanCallback != null) {
            redBeanCallback.cancel();
        }

        if (redRequester != null) {
            redRequester.cancel();
        }
    }

    /**
     * 加载答题信息
     */
    public void loadAnswers(int code, String preAnswer) {
        // The presenter and its callback are built once; later calls only issue a new request,
        // with the code sent as text (for example 5 becomes "5").
        if (answerPresenter == null) {
            answerPresenter = new AnswerKingAnswerPresenter(new AddGoldDoubleCallback<AnswerKingAnswerBean>() {
                @Override
                public void onSuccess(AnswerKingAnswerBean bean, int code) {
                    if (fragment != null) {
                        fragment.onAnswerLoaded(bean);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    if (fragment != null) {
                        // The error arguments are swapped on the way through: code first, then
                        // msg.
                        fragment.onLoadFailed(code, msg);
                    }
                }
            });
        }
        // 当前答题信息
        answerPresenter.requestAnswers(userId, "" + code, preAnswer);
    }

    /**
     * 加载页面信息
     */
    public void loadPages() {
        // Created lazily in the same way as the answer presenter, and reused on every later page
        // load.
        if (pageRequester == null) {
            pageRequester = new AnswerKingPageRequester(new AddGoldDoubleCallback<AnswerKingPageBean>() {
                @Override
                public void onSuccess(AnswerKingPageBean bean, int code) {
                    if (fragment != null) {
                        fragment.onPageLoaded(bean);
                    }
                }

                @Override
                public void onError(String msg, int code) {
                    if (fragment != null) {
                        // Errors use the same code-then-message order here as on the answer path.
                        fragment.onLoadFailed(code, msg);
                    }
                }
            });
        }
        pageRequester.load(userId);
    }

    /**
     * 加载红包相关
     */
    public void loadRed(boolean initializing) {
        // The initializing flag selects the source: true uses AnswerKingRedRequester and false
        // uses RedBeanCallback. Both deliver through fragment.onRedLoaded, so the fragment cannot
        // tell which source answered.
        if (initializing) {
            if (redRequester == null) {
                redRequester = new AnswerKingRedRequester(new AddGoldDoubleCallback<AnswerKingRedBean>() {
                    @Override
                    public void onSuccess(AnswerKingRedBean bean, int code) {
                        if (fragment != null) {
                            fragment.onRedLoaded(bean);
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        if (fragment != null) {
                            fragment.onLoadFailed(code, msg);
                        }
                    }
                });
            }
            // 加载红包信息
            redRequester.load(userId);

        } else {
            // This object is separate from redRequester, and cancel() stops each of the two
            // independently.
            if (redBeanCallback == null) {
                redBeanCallback = new RedBeanCallback(new AddGoldDoubleCallback<AnswerKingRedBean>() {
                    @Override
                    public void onSuccess(AnswerKingRedBean bean, int code) {
                        if (fragment != null) {
                            fragment.onRedLoaded(bean);
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        if (fragment != null) {
                            fragment.onLoadFailed(code, msg);
                        }
                    }
                });
            }
            redBeanCallback.load(userId);
        }
    }
}
