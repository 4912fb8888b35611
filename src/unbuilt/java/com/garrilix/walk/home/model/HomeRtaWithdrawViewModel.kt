package com.garrilix.walk.home.model

import androidx.lifecycle.MutableLiveData
import com.garrilix.common.bean.TargetWithdrawResultBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import unnamed.RequestCallback
import unnamed.ViewModelRequests

class HomeRtaWithdrawViewModel:BaseViewModel(){
    val withdrawResult = MutableLiveData<TargetWithdrawResultBean>()

    fun requestTargetWithdrawResult(){
        ViewModelRequests.of(this).requestRtaTargetWithdrawResult(
            RequestCallback(
                {
                    // Failure sets null instead of keeping the old result, so observers get a
                    // value either way and must handle null.
                    withdrawResult.value = it
                },
                {
                    withdrawResult.value = null
                },
            )
        )
    }

}
