/*
 * Keeps plan info as observable LiveData and the credit product list as a plain, unobserved
 * property.
 */
package com.brivetia.agent.feature.products

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivetia.agent.feature.model.CreditsPurchaseProduct
import unnamed.PlanInfoBean

class UnPayVM : ViewModel() {
    val productLiveData = MutableLiveData<PlanInfoBean?>()

    var creditList = listOf<CreditsPurchaseProduct>()
}
