package com.tencent.rdelivery.reshub.api

import com.tencent.rdelivery.listener.FullReqResultListener

/**
 * 获取ResHub实例的接口
 */
interface IResHubCenter {

    /**
     * 获取ResHub
     *
     * @param appId ID 用于标识不同应用
     * @param appKey Key 用于标识不同应用
     * @param target 目标平台
     * @param env 环境
     * @param listener 全量资源配置请求回调
     * @param interceptor 远程控制接口
     * @param extraParams 实例额外参数
     * @return ResHub
     */
    fun getResHub(
        appId: String,
        appKey: String,
        target: TargetType = TargetType.AndroidApp,
        env: String = "online",
        listener: FullReqResultListener? = null,
        interceptor: IRemoteLoadInterceptor? = null,
        extraParams: ResHubInstanceExtraParams? = null
    ): IResHub

    /**
     * 获取ResHub
     *
     * @param appId ID 用于标识不同应用
     * @param appKey Key 用于标识不同应用
     * @param target 目标平台
     * @param env 环境
     * @return ResHub
     */
    fun getResHub(
        appId: String,
        appKey: String,
        target: TargetType = TargetType.AndroidApp,
        env: String = "online"
    ): IResHub {
        // Fills listener, interceptor and extraParams with null, giving callers a form without
        // callbacks or extra options. Java callers see no Kotlin default values, so target and env
        // must still be passed explicitly there.
        return getResHub(appId, appKey, target, env, null, null, null)
    }

    /**
     * 获取ResHub
     *
     * @param appId ID 用于标识不同应用
     * @param appKey Key 用于标识不同应用
     * @param target 目标平台
     * @param env 环境
     * @param listener 全量资源配置请求回调
     * @return ResHub
     */
    fun getResHub(
        appId: String,
        appKey: String,
        target: TargetType = TargetType.AndroidApp,
        env: String = "online",
        listener: FullReqResultListener? = null
    ): IResHub {
        // Same as the four-argument form, but keeps the caller's full-config listener; interceptor
        // and extraParams stay null.
        return getResHub(appId, appKey, target, env, listener, null, null)
    }
}
