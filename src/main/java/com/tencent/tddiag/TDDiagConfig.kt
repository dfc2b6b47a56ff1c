/*
 * Holds the settings passed to TDDiag.initialize, filled in only through the nested Builder, since
 * most properties have private setters. The Builder writes straight into one TDDiagConfig instance
 * and validates each value as it is set. build then checks that appId, appKey and loggerAdapter
 * were given and supplies a DefaultDeviceInfoAdapter when none was. The optional limits and labels
 * stay null unless their setter is called.
 */
package com.tencent.tddiag

import com.tencent.tddiag.protocol.DeviceInfoAdapter
import com.tencent.tddiag.protocol.LoggerAdapter
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

@Suppress("MemberVisibilityCanBePrivate")
class TDDiagConfig {

    /**
     * lateinit, so reading it before a value is set throws UninitializedPropertyAccessException;
     * build checks it so this cannot happen on a built config.
     */
    lateinit var appId: String
        private set

    lateinit var appKey: String
        private set

    /**
     * 报告的固定 appVersion
     */
    var appVersion: String? = null
        private set

    /**
     * 限制上报接口的调用频率
     *
     * @see setUploadCountLimit
     */
    var countLimit: Pair<Long, Long>? = null
        private set

    lateinit var deviceInfoAdapter: DeviceInfoAdapter
        private set

    /**
     * 重要标签设置
     *
     * @see setImportantLabels
     */
    var importantLabels: Set<String>? = null
        private set

    lateinit var loggerAdapter: LoggerAdapter
        private set

    /**
     * 限制上报接口的数据流量
     *
     * @see setTrafficQuota
     */
    var trafficQuota: Pair<Long, Long>? = null
        private set

    /**
     * 服务器地址，默认正式环境
     *
     * @see setEnvironment
     */
    var environment = ENV_NORMAL

    class Builder {

        /**
         * The same instance is returned by build, so setter calls made on the Builder after build
         * still change the config already handed out.
         */
        private val config = TDDiagConfig()

        /**
         * 设置应用 ID
         */
        fun setAppId(appId: String): Builder {
            config.appId = appId
            return this
        }

        /**
         * 设置应用 Key
         */
        fun setAppKey(appKey: String): Builder {
            config.appKey = appKey
            return this
        }

        /**
         * 设置报告的固定 appVersion
         */
        fun setAppVersion(appVersion: String): Builder {
            config.appVersion = appVersion
            return this
        }

        fun setDeviceInfoAdapter(deviceInfoAdapter: DeviceInfoAdapter): Builder {
            config.deviceInfoAdapter = deviceInfoAdapter
            return this
        }

        /**
         * 设置服务器地址，默认正式环境；策略服务器地址不能为空，需要以斜杠结尾
         *
         * @see ENV_CLOUD
         * @see ENV_OVERSEAS
         * @see ENV_CLOUD_TEST
         * @see ENV_TEST
         * @see ENV_REMOTE_TEST
         */
        fun setEnvironment(env: String): Builder {
            check(Pattern.matches("https?://.+/", env))
            config.environment = env
            return this
        }

        /**
         * 重要标签设置
         */
        fun setImportantLabels(vararg labels: String): Builder {
            // Duplicate labels collapse into one entry, no labels gives an empty set rather than
            // null, and each call replaces the previous set.
            config.importantLabels = setOf(*labels)
            return this
        }

        fun setLoggerAdapter(loggerAdapter: LoggerAdapter): Builder {
            config.loggerAdapter = loggerAdapter
            return this
        }

        /**
         * 设置流量限制，total 不能小于 metered，metered 须大于 0，否则抛出异常
         */
        fun setTrafficQuota(total: Long, metered: Long): Builder {
            // Example: (100, 50) is stored as 100 to 50 and (100, 200) fails here; since metered
            // must also be above 0, total is positive as well.
            check(total >= metered) { "expect total >= metered" }
            check(metered > 0) { "expect metered > 0" }
            config.trafficQuota = total to metered
            return this
        }

        /**
         * 设置上报接口的调用频率限制
         *
         * @param limit 在 period 时间内接口最多允许被调用的次数，大于 0，否则抛出异常
         * @param period 接口调用限制的时间范围，大于 0，否则抛出异常
         * @param timeUnit period 的计时单位
         */
        fun setUploadCountLimit(limit: Long, period: Long, timeUnit: TimeUnit): Builder {
            check(limit > 0) { "expect limit > 0" }
            check(period > 0) { "expect period > 0" }
            // Example: limit 5, period 1, TimeUnit.HOURS is stored as 5 to 3600000.
            config.countLimit = limit to timeUnit.toMillis(period)
            return this
        }

        fun build(): TDDiagConfig {
            check(config::appId.isInitialized) { "appId must set" }
            check(config::appKey.isInitialized) { "appKey must set" }
            check(config::loggerAdapter.isInitialized) { "loggerAdapter must set" }
            // Unlike the three fields checked above, a missing device info adapter is filled with
            // the default rather than failing build.
            if (!config::deviceInfoAdapter.isInitialized) {
                config.deviceInfoAdapter = DefaultDeviceInfoAdapter()
            }
            return config
        }
    }

    /**
     * Each constant starts with http or https and ends with a slash, so each passes
     * setEnvironment's check; ENV_REMOTE_TEST is the only plain http entry.
     */
    companion object {

        /**
         * 常规环境
         */
        const val ENV_NORMAL = "https://normal.diag.example/"

        /**
         * 云测环境
         */
        const val ENV_CLOUD = "https://cloud.diag.example/"

        /**
         * 海外环境
         */
        const val ENV_OVERSEAS = "https://overseas.diag.example/"

        /**
         * 云测Pro环境
         */
        const val ENV_PRO = "https://pro.diag.example/"

        /**
         * 云测预发布环境
         */
        const val ENV_CLOUD_TEST = "https://cloud-test.diag.example/"

        /**
         * 用于策略后台测试环境接口和参数测试
         */
        const val ENV_TEST = "https://test.diag.example/"

        /**
         * 用于策略后台远程测试环境接口和参数测试
         */
        const val ENV_REMOTE_TEST = "http://remote-test.diag.example/"
    }
}
