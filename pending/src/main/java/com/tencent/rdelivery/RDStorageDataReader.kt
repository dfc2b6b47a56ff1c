/*
 * Reads RDeliveryData entries straight from the key-value storage chosen by a setting-derived
 * storage id, without making a network request. The storage is created once when the reader is
 * constructed. Each lookup fetches the raw JSON string for a key and passes it to
 * RequestManager.parseRDeliveryData along with the setting's tag, logger and detail-log flag.
 */
package com.tencent.rdelivery

import com.tencent.raft.standard.storage.IRStorage
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.net.RequestManager
import com.tencent.rdelivery.util.buildTag
import org.json.JSONObject

/**
 * 可以直接从缓存中读出通过[DependencyInjector.storageFactory]存储的数据
 */
public class RDStorageDataReader(
    public val setting: RDeliverySetting,
    storageFactory: IRStorage.IRStorageFactory
) {

    /**
     * The storage id comes from setting.generateDataStorageId(), so readers built from settings
     * that yield the same id read the same stored entries.
     */
    private val storage: IRStorage = setting.generateDataStorageId().let { storageId ->
        storageFactory.createIRStorage(storageId).also {
            setting.logger?.i(
                TAG,
                "init storageId = $storageId",
                setting.enableDetailLog
            )
        }
    }

    /**
     * 查询key是否存在[IRStorage]里
     *
     * @param key 数据的key
     * @return 是否存在。当不存在时返回 false
     */
    public fun containsKey(key: String): Boolean {
        // A missing key (null) and a stored empty string both count as absent.
        return storage.getString(key, null).isNullOrEmpty().not()
    }

    /**
     * 根据key获取[RDeliveryData]
     *
     * @param key 数据的key
     * @param defaultValue 当获取不到或者异常情况返回给默认值
     */
    public fun getRDeliveryDataByKey(key: String, defaultValue: RDeliveryData? = null): RDeliveryData? {
        val rDeliveryJsonStr = storage.getString(key, null)
        // Malformed JSON and parse failures are caught below and only logged, so a corrupt entry
        // yields defaultValue instead of throwing.
        try {
            if (rDeliveryJsonStr != null) {
                return RequestManager.parseRDeliveryData(JSONObject(rDeliveryJsonStr), setting.extraTagStr, setting.logger, setting.enableDetailLog)
            }
        } catch (e: Exception) {
            setting.logger?.e(buildTag(TAG, setting.extraTagStr), "getRDeliveryDataByKey Exception", e)
        }
        // Reached when the key is missing or when parsing threw.
        return defaultValue
    }

    /**
     * 根据key获取[RDeliveryData]
     *
     * @param key 数据的key
     */
    public fun getRDeliveryDataByKey(key: String): RDeliveryData? {
        return getRDeliveryDataByKey(key, null)
    }

    public companion object {

        internal const val TAG = "RDelivery_RDStorageDataReader"
    }
}
