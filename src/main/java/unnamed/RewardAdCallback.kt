package unnamed

import com.garrilix.ad.msdk.presenter.BestInterFullRewardAdPresenter
import com.garrilix.common.event.RewardEarnedEvent
import org.greenrobot.eventbus.EventBus

/**
 * A reward earned, and an ad error too, are routed to the dispatcher using the type, position and
 * task ID stored on it.
 */
open class RewardAdCallback(private val dispatcher: RewardVideoDispatcher) : BestInterFullRewardAdPresenter.RewardAdListener {

    //关闭激励视频
    override fun onAdClosed(flag: Int) {
        super.onAdClosed(flag)
    }

    //激励视频奖励回调
    override fun onRewardEarned(earnedType: Int) {
        super.onRewardEarned(earnedType)
        // Subscribers learn of the reward only through this bus event.
        EventBus.getDefault().post(RewardEarnedEvent())
        with(dispatcher) { dispatchCallback(callbackType, position, taskId, null) }
    }


    //错误回调
    override fun onAdError(code: Int, msg: String?) {
        super.onAdError(code, msg)
        with(dispatcher) {
            dispatchCallback(callbackType, position, taskId, msg)
        }
    }
}
