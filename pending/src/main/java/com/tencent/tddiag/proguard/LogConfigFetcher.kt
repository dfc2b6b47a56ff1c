/*
 * Builds a log-config request, signs it and posts it to the config service, then parses the reply
 * into RspGetLogConfig. The request is stamped with a fresh sequence number and server time and
 * serialized once to JSON. That single string is both signed and sent. Request and response bodies
 * are logged, and a malformed response is rethrown as JsonSyntaxException with the raw body
 * appended.
 */
package com.tencent.tddiag.proguard

import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.ReqGetLogConfig
import com.tencent.tddiag.protocol.RspGetLogConfig
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil
import java.io.IOException

object LogConfigFetcher {
    @Throws(IOException::class)
    fun fetchLogConfig(
        secretId: String,
        secretKey: String,
        clientInfo: ClientInfo,
        isColorState: Boolean,
        version: String,
    ): RspGetLogConfig {
        val reqGetLogConfig = ReqGetLogConfig()
        reqGetLogConfig.clientInfo = clientInfo
        reqGetLogConfig.isColorState = isColorState
        reqGetLogConfig.seq = RequestUtil.generateSequence()
        reqGetLogConfig.timestamp = RequestUtil.getServerTime()
        reqGetLogConfig.version = version
        val reqStr = RequestUtil.toJson(reqGetLogConfig)
        // The signature is computed over reqStr exactly as it is posted, so any change to the
        // request object after serialization would not be reflected in either.
        val signature = RequestUtil.generateSignature(secretId, secretKey, reqStr)

        LogUtil.i("tddiag.config", "getLogConfig req=$reqStr")

        val rspStr = RequestUtil.postRequest(
            "log_config/trpc.rconfig.log_task_svr.GetLogConfigService/GetLogConfig",
            signature,
            reqStr,
        )

        LogUtil.i("tddiag.config", "getLogConfig rsp=$rspStr")

        return try {
            RequestUtil.fromJson(rspStr, RspGetLogConfig::class.java)
        } catch (e: JsonSyntaxException) {
            throw JsonSyntaxException("${e.message} rsp=$rspStr")
        }
    }
}
