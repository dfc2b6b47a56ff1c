/*
 * Holds plan page state as LiveData: a buy flag that starts true, a success flag, and three
 * PlanInfoBean holders that start empty.
 */
package com.brivetia.agent.feature.products

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.PlanInfoBean

class PlanInfoVM : ViewModel() {
    val canBuyLiveData = MutableLiveData(true)
    val planInfoSuccess = MutableLiveData<Boolean>()
    val stdLiveData = MutableLiveData<PlanInfoBean>()
    val premLiveData = MutableLiveData<PlanInfoBean>()
    val ultLiveData = MutableLiveData<PlanInfoBean>()
}
