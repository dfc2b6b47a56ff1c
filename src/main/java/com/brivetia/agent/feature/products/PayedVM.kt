/*
 * Keeps the paid-plan state for a screen: the credit balance and the current subscription, fetched
 * through ProductsApiService and published as LiveData. getData runs the credit request and then
 * the subscription request, one after the other. Each request catches and logs its own exception,
 * so a failed credit fetch still lets the subscription fetch run. A failed exception, a response
 * whose isSuccess is false, or null data posts nothing, and every LiveData keeps its previous
 * value. Values are sent with postValue, so callers may run these suspend calls off the main
 * thread.
 */
package com.brivetia.agent.feature.products

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.brivetia.agent.feature.model.CreditsPurchaseProduct
import com.brivetia.agent.feature.model.PlanType
import com.brivetia.agent.feature.model.SubscribeStatus
import com.brivetia.agent.feature.model.Subscription
import com.brivetia.agent.feature.products.api.ProductsApiService
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import unnamed.RetrofitClient
import unnamed.toLocalDateTimeIn

class PayedVM : ViewModel() {
    private var api = RetrofitClient.instance.create(ProductsApiService::class.java)

    val planTypeLiveData = MutableLiveData<PlanType>()

    val autoRenewalLiveData = MutableLiveData<Boolean>()

    /**
     * frozenLiveData and creditLiveData start at false and 0, so observers see a value before any
     * fetch. The other LiveData stay unset until a subscription arrives.
     */
    val frozenLiveData = MutableLiveData(false)

    val creditLiveData = MutableLiveData(0)

    val endDateLiveData = MutableLiveData<Instant>()

    val myPlanLiveData = MutableLiveData<Subscription>()

    suspend fun getData() {
        getMyCredit()
        getMySubscription()
    }
    private suspend fun getMySubscription() {
        try {
            val response = api.getMySubscription()
            if (!response.isSuccess) return
            val data = response.data
            data?.subscription?.let {
                endDateLiveData.postValue(it.endTime)
                // Each field is posted on its own. postValue delivers only the last value posted
                // before the main thread runs, so observers read them separately.
                val isFrozen = it.status == SubscribeStatus.FROZEN
                frozenLiveData.postValue(isFrozen)
                planTypeLiveData.postValue(it.planType)
                // An end date in the year 3000 marks a plan that does not renew, unless it is frozen
                val isInfinite = it.endTime.toLocalDateTimeIn(TimeZone.currentSystemDefault()).year == 3000
                // The year is read in the device's default time zone. For example, an end time in
                // year 3000 with a status other than FROZEN makes isInfinite true and isFrozen
                // false, which posts false. The same date on a FROZEN plan posts true, as does any
                // date in another year.
                autoRenewalLiveData.postValue(!(isInfinite && !isFrozen))
                myPlanLiveData.postValue(it)
            }
        } catch (e: Exception) {
            Log.e(TAG, "err: $e")
        }

    }

    suspend fun getMyCredit() {
        try {
            val response = api.getMyCredit()
            if (!response.isSuccess) return
            response.data?.let {
                creditLiveData.postValue(it.credits)
            }
        }catch (e: Exception) {
            Log.e(TAG, "err: $e")
        }
    }
    
    var creditList = listOf<CreditsPurchaseProduct>()

    companion object {
        private const val TAG = "PayedVM"
    }
}
