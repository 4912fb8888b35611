/*
 * Routes the end of a reward video to the feature that asked for it. A caller stores position,
 * taskId and did with setTaskInfo before the ad ends. RewardAdCallback then calls dispatchCallback
 * with this object's callbackType, position and taskId, on reward and on error alike. Most type
 * codes post one EventBus event; code 2000 instead sends a gold-doubling request with the stored
 * IDs and reports the result to the GoldCallback given to setGoldCallback. moduleName turns
 * callbackType and the stored position into a Chinese label through resolveModuleType.
 */
package unnamed

import android.app.Activity
import android.util.Log
import com.garrilix.common.app.App
import com.garrilix.common.bean.GoldBean
import com.garrilix.common.bean.walk.HomeRewardVideoTaskEvent
import com.garrilix.common.bean.walk.RedPackRewardEvent
import com.garrilix.common.bean.walk.YunDongEvent
import com.garrilix.common.event.EventKeys
import com.garrilix.common.event.ExitAppEvent
import com.garrilix.common.event.FlagEvent
import com.garrilix.common.event.ItemEvent
import com.garrilix.common.event.PositionEvent
import com.garrilix.common.event.RewardPositionEvent
import com.garrilix.common.event.SleepRecordUnlockEvent
import com.garrilix.common.event.SleepResultUnlockEvent
import com.garrilix.common.event.StringPositionEvent
import org.greenrobot.eventbus.EventBus

/**
 * 奖励视频创建兼容类
 */
class RewardVideoDispatcher(
    val activity: Activity,
    val callbackType: Int

) {

    /**
     * Simple class name, used as the tag for every log line here.
     */
    private val tag: String = this::class.java.simpleName

    /**
     * Set only by setTaskInfo and sent with the doubling request; empty until then.
     */
    private var did: String = ""

    /**
     * Readable by RewardAdCallback, which hands it back into dispatchCallback; changed only
     * through setTaskInfo.
     */
    var taskId = ""
        private set

    /**
     * Stays 0 until setTaskInfo runs; also feeds moduleName.
     */
    var position = 0
        private set

    /**
     * When null, doubling results are simply dropped.
     */
    private var callback: GoldCallback? = null

    fun setGoldCallback(callback: GoldCallback?) {
        this.callback = callback
    }

    //设置广告拓展业务类型
    val moduleName: String
        get() = resolveModuleType(callbackType, position)

    //请求新人好礼翻倍金币接口
    private fun requestDoubleReward() {
        Logger2.debug(tag, "---------- did =$did mTaskId = $taskId")
        // When the check fails, no request is made and the callback hears nothing.
        if (!UserChecker.isAllowed(activity)) {
            return
        }
        // The request carries the current user ID, the stored did and the stored taskId.
        GoldRequest(object : AddGoldDoubleCallback<GoldBean?> {
            //OnResult成功 OnError错误回调
            override fun onSuccess(bean: GoldBean?, code: Int) {
                // A null bean is ignored whatever the code, so the callback is not told.
                if (bean == null) return
                // Only code 200 counts as success; any other code toasts bean.msg and passes the
                // same text to onGoldFailed.
                if (code == 200) {
                    callback?.onGoldSuccess(bean, "double")
                } else {
                    ToastUtil2.showShort(bean.msg)
                    callback?.onGoldFailed(bean.msg)
                }
            }

            override fun onError(errMsg: String, code: Int) {
               // Every transport error reports the same fixed message; errMsg and code are not
               // passed on.
               callback?.onGoldFailed("网络错误、请稍后重试")
            }
        })
            .request(
                UserInfoManager.getInstance().getUserId(),
                did,
                taskId
            )
    }

    //设置激励视频走翻牌/翻倍/提现页面的回调
    fun dispatchCallback(
        type: Int,
        position: Int,
        taskId: String?,
        msg: String?
    ) {
        // Cleared first, for every type including unmatched ones, before any event is posted or
        // request made.
        App.instance.isRewardVideoPlaying = false
        Logger2.debug(tag, "setCallback type = $type mPosition = $position")
        // Branches only on the type argument; for example type 4000 with position 3 posts
        // PositionEvent(TYPE_IDIOM, 3), and a type with no branch posts nothing.
        when (type) {
            // Uses the stored taskId and did from setTaskInfo, not the taskId argument.
            2000 -> requestDoubleReward()
            4000 -> {
                EventBus.getDefault()
                    .post(PositionEvent(PositionEvent.TYPE_IDIOM, position))
            }

            5000 -> EventBus.getDefault().post(
                PositionEvent(
                    5000, position
                )
            )
            7000 -> EventBus.getDefault()
                .post(PositionEvent(7000, position))
            8000 -> EventBus.getDefault().post(RewardPositionEvent(position))
            9000 -> EventBus.getDefault()
                .post(EventKeys(true, "ad", EventKeys.REWARD_VIDEO, ""))
            // 11000 and 11001 differ only in the flag: false for 11000, true for 11001.
            11000 -> EventBus.getDefault().post(FlagEvent(false))
            11001 -> EventBus.getDefault().post(FlagEvent(true))
            // These four codes post the taskId argument as given, possibly null, with the
            // position.
            12000, 13000, 14000, 18000 ->
                EventBus.getDefault().post(StringPositionEvent(taskId, position))
            16000 -> EventBus.getDefault()
                .post(
                    ItemEvent(
                        position,
                        1,
                        true
                    )
                )
            17000 -> EventBus.getDefault()
                .post(ExitAppEvent())

            19000 -> EventBus.getDefault().post(
                RedPackRewardEvent(
                    position,
                    "adReward"
                )
            )

            // Uses a fixed position constant and count 1 instead of the position argument.
            20000 -> EventBus.getDefault()
                .post(
                    HomeRewardVideoTaskEvent(
                        taskId,
                        HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK,
                        1
                    )
                )

            21000 -> EventBus.getDefault()
                .post(
                    YunDongEvent(
                        taskId,
                        true,
                        position
                    )
                )

            // Posts two events in order: the string-position event, then the home task event.
            22000 -> {
                EventBus.getDefault().post(
                    StringPositionEvent(
                        taskId,
                        position
                    )
                )

                EventBus.getDefault().post(
                    HomeRewardVideoTaskEvent(
                        taskId,
                        HomeRewardVideoTaskEvent.POSITION_FLOW_REWARD_TASK,
                        1
                    )
                )

            }

            23000 ->
                EventBus.getDefault().post(SleepRecordUnlockEvent())


            24000 ->
                EventBus.getDefault().post(SleepResultUnlockEvent())

        }
        // Runs after the branch for every type, matched or not; the value is old or new by
        // AbTestHelper.isOldUser().
        Analytics.getInstance().trackWithValue(
            App.instance, "count_reward_video_play_complete",
            if (AbTestHelper.isOldUser()) "old" else "new"
        )
        Logger2.debug(tag, "rewardVideoAd Callback")
    }


    //设置Task ID 与 position
    fun setTaskInfo(position: Int, taskId: String?, did: String?) {
        // Also changes what moduleName returns, since it reads this position.
        this.position = position
        // Null IDs are stored as empty strings, so taskId and did are never null.
        this.taskId = taskId ?: ""
        this.did = did ?: ""
        Logger2.info(tag, "Position = ${this.position} taskId = ${this.taskId}")
    }

    /**
     * 获取拓展信息
     */
    fun resolveModuleType(callBackType: Int, position: Int): String {
        // Stays empty for codes with no branch, such as 8000 or 9000, and for unmatched
        // sub-positions.
        var module_type = ""
        when (callBackType) {
            // 1000 gets a label only when position equals EventKeys.FLIP_CARD.
            1000 ->
                module_type = if (position == EventKeys.FLIP_CARD) {
                    "翻牌"
                } else {
                    ""
                }

            11000 ->
                module_type = "新人好礼"

            16000 ->
                module_type = "刷视频翻倍领取"

            // 2000 splits on position: NEW_USER_DOUBLE gets the new-user label, every other
            // position the plain doubling label.
            2000 ->
                module_type = if (position == EventKeys.NEW_USER_DOUBLE) {
                    "新人好礼翻倍"
                } else {
                    "翻倍"
                }

            4000 ->
                module_type = "猜成语"

            7000 ->
                module_type = "流量兑换"

            17000 ->
                module_type = "退出App红包"

            15000, 19000 ->
                module_type = "随机红包任务"

            22000 ->
                module_type = "红包群界面"

            // Positions other than POSITION_RED and POSITION_STEP leave the label empty.
            21000 -> {
                when (position) {
                    YunDongEvent.POSITION_RED -> module_type = "手气红包"
                    YunDongEvent.POSITION_STEP -> module_type = "步数兑换红包"
                }
            }

            14000 ->
                    module_type = "红包雨界面"

            23000 ->
                    module_type = "睡眠记录功能解锁"

            24000 ->
                    module_type = "睡眠记录结果解锁"

            // 5000 is keyed by position; WITHDRAW_ENTRY and WITHDRAW_PAGE share a label, and
            // unlisted positions give an empty string.
            5000 ->
                module_type = when (position) {
                    EventKeys.WITHDRAW_ENTRY, EventKeys.WITHDRAW_PAGE -> {
                        "提现界面"
                    }
                    EventKeys.CRAZY_QUIZ_KING -> {
                        "疯狂答题王"
                    }

                    EventKeys.IDIOM_MONEY -> {
                        "猜成语赚钱快"
                    }

                    EventKeys.ADVANCED_SIGN_IN -> {
                        "高级签到"
                    }

                    EventKeys.HOME_FLOAT_RED_PACK -> {
                        "首页漂浮红包"
                    }

                    EventKeys.HUNDRED_CASH_DAILY -> {
                        "百元现金天天领"
                    }

                    //随机提现弹窗
                    EventKeys.RANDOM_WITHDRAW_POPUP -> {
                        "随机提现弹窗"
                    }
                    EventKeys.WITHDRAW_VIDEO_TASK_POPUP -> {
                        "提现激励视频任务弹窗"
                    }
                    EventKeys.WITHDRAW_RANDOM_BANNER -> {
                        "提现界面随机提现banner"
                    }
                    EventKeys.WITHDRAW_RANDOM_SIGN_IN -> {
                        "提现界面随机提现签到"
                    }

                    EventKeys.HOME_ALIPAY_CASH -> {
                        "首页支付宝领现金"
                    }

                    else -> {
                        ""
                    }
                }
        }

        Log.d(
            tag, "setModuleType " +
                    " module_type = $module_type callBackType = $callBackType"
        )

        return module_type
    }
}
