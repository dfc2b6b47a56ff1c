/*
 * Each post method updates the LiveData through super first and then emits the matching UiState,
 * so LiveData observers and flow collectors see one sequence.
 */
package unnamed

import com.brivetia.agent.feature.model.LiveClaimResponse
import com.brivetia.base.core.util.livedata.StateLiveData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * 直播领取结果：同 StateLiveData，另以 [sharedFlow] 发出 Loading / Success / Error（错误的 data 为服务端 reason）。
 */
class LiveClaimStateLiveData : StateLiveData<LiveClaimResponse>() {
    /**
     * A new collector gets the latest state first. tryEmit never suspends, so a state is dropped
     * when slow collectors keep all nine slots full.
     */
    private val states = MutableSharedFlow<UiState>(replay = 1, extraBufferCapacity = 8)

    fun sharedFlow(): SharedFlow<UiState> = states

    override fun postLoading() {
        super.postLoading()
        states.tryEmit(UiState.LoadingState.INSTANCE)
    }

    override fun postSuccess(value: LiveClaimResponse?) {
        super.postSuccess(value)
        states.tryEmit(UiState.SuccessState(value))
    }

    override fun postError(code: Int, msg: String?, data: Any?) {
        super.postError(code, msg, data)
        states.tryEmit(UiState.ErrorState(code, msg, data))
    }
}
