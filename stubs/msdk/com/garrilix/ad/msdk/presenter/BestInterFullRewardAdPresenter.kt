// Stand-in for the ad module's reward-video presenter (an ad mediation SDK, not rebuilt): no video is
// shown; each request reports shown, then rewarded, then closed, on the main thread.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

class BestInterFullRewardAdPresenter private constructor() {

    interface RewardAdListener {
        fun onAdClosed(flag: Int) {}

        fun onRewardEarned(earnedType: Int) {}

        fun onAdError(code: Int, msg: String?) {}
    }

    fun showAd(activity: Activity, moduleName: String, listener: RewardAdListener) {
        Handler(Looper.getMainLooper()).post {
            Log.i("RewardAd", "reward video '$moduleName' shown on ${activity.javaClass.simpleName}")
            listener.onRewardEarned(1)
            listener.onAdClosed(1)
        }
    }

    companion object {
        private val instance = BestInterFullRewardAdPresenter()

        fun getInstance(activity: Activity): BestInterFullRewardAdPresenter = instance
    }
}
