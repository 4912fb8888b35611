/*
 * Fetches the RTA target withdraw result and exposes it through withdrawResult. Success publishes
 * the bean and failure publishes null, so observers get an update either way and must treat null
 * as a failed request.
 */
package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.TargetWithdrawResultBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.HttpRequesterProvider
import unnamed.RequestCallbacks

class HomeRtaWithdrawViewModel:BaseViewModel(){
    val withdrawResult = MutableLiveData<TargetWithdrawResultBean>()

    fun requestTargetWithdrawResult(){
        HttpRequesterProvider.of(this).requestRtaTargetWithdrawResult(
            RequestCallbacks(
                {
                    withdrawResult.value = it
                },
                {
                    withdrawResult.value = null
                },
            )
        )
    }

}
