package com.tencent.rdelivery.reshub.api

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.listener.AddExperienceListResultListener
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.listener.MultiKeysReqResultListener

/**
 * ResHub加载资源的抽象接口
 */
interface IResHub {

    /**
     * 加载最新任务的资源
     *
     * @param resId 资源ID
     * @param callback 资源加载回调
     */
    fun loadLatest(resId: String, callback: IResCallback?) {
        // Passes false explicitly, so a plain two-argument load never forces a remote config
        // request first. Java callers see no Kotlin default values, so this overload is their
        // short form.
        loadLatest(resId, callback, false)
    }

    /**
     * 加载最新任务的资源
     *
     * @param resId 资源ID
     * @param callback 资源加载回调
     * @param forceRequestRemoteConfig 加载资源前是否必须请求远端相关配置
     */
    fun loadLatest(resId: String, callback: IResCallback?, forceRequestRemoteConfig: Boolean = false)

    /**
     * 预加载最新任务的资源
     * @param resId String
     * @param callback IResCallback
     */
    fun preloadLatest(resId: String, callback: IResCallback)

    /**
     * 加载指定任务的资源
     *
     * @param resId 资源ID
     * @param taskId 任务ID
     * @param callback 资源加载回调
     */
    fun loadSpecific(resId: String, taskId: Long, callback: IResCallback)

    /**
     * 加载指定评估的资源
     *
     * @param resId 资源ID
     * @param callback 资源加载回调
     */
    fun load(resId: String, callback: IResCallback)

    /**
     * 批量加载最新任务的多路资源
     *
     * @param ids 资源IDs
     * @param batchCallback 资源加载回调
     */
    fun batchLoadLatest(ids: Set<String>, batchCallback: IBatchCallback)

    /**
     * 批量拉取指定评估的资源
     *
     * @param ids 资源IDs
     * @param batchCallback 资源加载回调
     */
    fun batchLoad(ids: Set<String>, batchCallback: IBatchCallback)

    /**
     * 批量拉取指定任务的资源
     *
     * @param resAndTaskIds 资源ID与任务ID的集合
     * @param batchCallback 资源加载回调
     */
    fun batchLoadSpecific(resAndTaskIds: Map<String, Long>, batchCallback: IBatchCallback)

    /**
     * 批量预拉取最新的资源
     *
     * @param ids 资源IDs
     * @param batchCallback 资源加载回调
     */
    fun batchPreloadLatest(ids: Set<String>, batchCallback: IBatchCallback)

    /**
     * 删除指定资源ID对应的本地资源
     *
     * @param resId 资源ID
     */
    fun deleteRes(resId: String)

    /**
     * 删除指定的资源
     * @param res IRes
     */
    fun deleteRes(res: IRes)

    /**
     * 删除指定资源ID对应的本地资源
     *
     * @param resId 资源ID
     * @param pendingDeleteResFile 是否延迟删除资源文件
     */
    fun deleteResWithDelayOption(resId: String, pendingDeleteResFile: Boolean = false)

    /**
     * 根据具体评估删除资源
     *
     * @param resId 资源ID
     * @param taskId 任务ID
     */
    fun deleteSpecificTaskRes(resId: String, taskId: Long)

    /**
     * 删除本地所有资源
     */
    fun deleteAll()

    /**
     * 获取本地最新任务的资源
     *
     * @param resId 资源ID
     * @param validateResFile 是否需要校验对应资源文件，如需减少文件IO对性能的影响可以置为false
     * @return 资源
     */
    fun getLatest(resId: String, validateResFile: Boolean = true): IRes?

    /**
     * 获取本地指定评估的资源
     *
     * @param resId 资源ID
     * @param taskId 任务ID
     * @param validateResFile 是否需要校验对应资源文件，如需减少文件IO对性能的影响可以置为false
     * @return 资源
     */
    fun getSpecific(resId: String, taskId: Long, validateResFile: Boolean = true): IRes?

    /**
     * 获取本地评估的资源
     *
     * @param resId 资源ID
     * @param validateResFile 是否需要校验对应资源文件，如需减少文件IO对性能的影响可以置为false
     * @return 资源
     */
    fun get(resId: String, validateResFile: Boolean = true): IRes?

    /**
     * 获取远程最新任务资源配置
     *
     * @param resId 资源ID
     * @param callback 资源加载回调
     */
    fun fetchResConfig(resId: String, callback: IResCallback)

    /**
     * 获取预置最新任务资源配置
     *
     * @param resId 资源ID
     * @return 资源配置
     */
    fun getPresetResConfig(resId: String): IRes?

    /**
     * 获取本地最新的远程资源配置
     *
     * @param resId 资源ID
     * @return 资源配置
     */
    fun getFetchedResConfig(resId: String): IRes?

    /**
     * 批量拉取最新资源配置
     *
     * @param ids 资源IDs
     * @param batchCallback 资源加载回调
     */
    fun batchFetchResConfig(ids: Set<String>, batchCallback: IBatchCallback)

    /**
     * 获取本地预置或远程配置的资源状态
     *
     * @param resId 资源ID
     * @return 资源状态
     */
    fun getStatus(resId: String): LocalResStatus

    /**
     * 判断本地资源文件是否有效
     *
     * @param res 资源
     * @return 是否有效
     */
    fun isResFileValid(res: IRes): Boolean

    /**
     * 立即请求全量资源配置
     *
     * @param listener 请求全量资源配置后的回调
     */
    fun requestFullRemoteResConfig(listener: FullReqResultListener? = null)

    /**
     * 请求指定Key的资源配置
     *
     * @param keys 资源ID列表
     * @param listener 请求结果回调
     */
    fun requestMultiRemoteResConfig(keys: List<String>, listener: MultiKeysReqResultListener)

    /**
     * 设置资源配置更新时的回调监听
     *
     * @param listener 资源配置更新时的回调监听
     */
    fun setFullResConfigUpdateListener(listener: FullReqResultListener)

    /**
     * 批量加载场景下指定评估的资源
     *
     * @param sceneId 场景ID
     * @param batchCallback 加载结果回调
     */
    fun batchLoadByScene(sceneId: Long, batchCallback: IBatchCallback)

    /**
     * 批量加载场景下最新任务的资源
     *
     * @param sceneId 场景ID
     * @param batchCallback 加载结果回调
     */
    fun batchLoadLatestByScene(sceneId: Long, batchCallback: IBatchCallback)

    /**
     * 批量获取场景下资源的最新远程配置
     *
     * @param sceneId 场景ID
     * @param batchCallback 获取结果回调
     */
    fun batchFetchResConfigByScene(sceneId: Long, batchCallback: IBatchCallback)

    /**
     * 设置远程控制接口
     *
     * @param interceptor 远程控制接口实例
     */
    fun setRemoteLoadInterceptor(interceptor: IRemoteLoadInterceptor?)

    /**
     * 清理远程控制接口
     */
    fun clearRemoteLoadInterceptor()

    /**
     * 返回当前ResHub的RDelivery实例
     */
    fun getRDeliveryInstance(): RDelivery?

    /**
     * 上次最新完整资源配置请求时间
     */
    fun getLastFullRequestServerTime(): Long

    /**
     * 刷新自定义属性
     *
     * @param key 名
     * @param value 值
     */
    fun updateCustomProperties(key: String, value: String)

    /**
     * 获取上一次指定配置的远程服务器时间
     *
     * @param key 配置Key
     * @return 服务器时间
     */
    fun getLastRequestServerTime(key: String): Long

    /**
     * 增加用户到白名单
     *
     * @param qrCodeContent 用于加入白名单的二维码的内容
     * @param customIDType 自定义ID的类型
     * @param customIDValue 自定义ID的Value
     * @param listener 结果回调
     */
    fun addUserToExperienceList(
        qrCodeContent: String, customIDType: String? = null, customIDValue: String? = null,
        listener: AddExperienceListResultListener? = null
    )

    /**
     * 返回上一次完整资源配置请求命中的子Task信息
     *
     * @return 所有Tag
     */
    fun getHitSubTaskTags(): String?

    /**
     * 设置资源刷新监听
     */
    fun setResRefreshListener(listener: IResRefreshListener?)

    /**
     * 清理资源刷新监听
     */
    fun clearResRefreshListener()

    /**
     * 取消特定资源的下载任务
     *
     * @param resId 资源 ID
     * @return 是否成功取消下载任务
     */
    fun cancelDownloading(resId: String): Boolean
}
