/*
 * Builds, signs, encrypts and posts a request that adds the experience list named by a scanned QR
 * code, then decrypts and reads the server reply. createRequest fills the fields from the setting
 * and QR content and computes the sign from them. doRequest serializes the fields with
 * toRequestJson, encrypts that with a fresh AES key that is itself RSA-encrypted, and POSTs it.
 * The AES key stays in aesKey so the network callback can decrypt the reply's cipher_text.
 * handleSuccess then reads the inner code, so each network callback ends in at most one onSuccess
 * or onFail on the listener.
 */
package com.tencent.rdelivery.net

import android.util.Base64
import com.tencent.raft.standard.net.IRNetwork
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.listener.AddExperienceListResultListener
import com.tencent.rdelivery.util.CryptoUtil
import com.tencent.rdelivery.util.Logger
import com.tencent.rdelivery.util.getFinalTag
import com.tencent.rdelivery.util.SecureHelper
import java.security.Key
import java.util.ArrayList
import org.json.JSONArray
import org.json.JSONObject

@Suppress("MemberVisibilityCanBePrivate")
class AddExperienceListRequest : BaseProto {
    /**
     * Stateless helpers that create, send and interpret requests; per-request state lives on the
     * AddExperienceListRequest instance.
     */
    companion object RequestHandler {
        const val TAG = "RDeliveryAddExpListRequest"

        const val RESULT_CODE_100 = 100
        const val RESULT_CODE_101 = 101
        const val RESULT_CODE_102 = 102
        const val RESULT_CODE_103 = 103

        /**
         * Negative codes are produced locally (transport failure or undecryptable reply), so
         * listeners can tell them apart from ret_code or code values sent by the server.
         */
        const val NETWORK_ERROR_CODE = -100
        const val DECRYPT_FAIL_CODE = -200

        private const val DECODE_ERROR_MSG = "get_req_decode_error"
        private const val RET_ERROR_MSG = "get_req_ret_error"

        fun createRequest(
            qrCodeContent: String,
            customIDType: String? = null,
            customIDValue: String? = null,
            listener: AddExperienceListResultListener? = null,
            setting: RDeliverySetting
        ): AddExperienceListRequest {
            setting.logger?.d(getFinalTag("RDeliveryAddExpListRequest", setting.extraTagStr), "createRequest ")

            val request = AddExperienceListRequest()

            // Stays null if qrCodeContent is not valid JSON; if it parses but lacks qr_code_id,
            // optString yields an empty string instead.
            var qrCodeId: String? = null
            try {
                val jo = JSONObject(qrCodeContent)
                qrCodeId = jo.optString("qr_code_id")
            } catch (ignore: Throwable) {
            }

            request.systemId = setting.systemId
            request.envId = setting.logicEnvironment
            request.appId = setting.appId
            request.qrCodeId = qrCodeId
            request.pullTarget = setting.pullTarget
            // Seconds, not milliseconds: 12_345 ms becomes 12, and this value feeds both the sign
            // and the request body.
            request.timestamp = currentTimeMillis()/1000L

            request.userId = setting.userId
            // idValue defaults to the user id and is replaced below only when a custom value is
            // given; idType keeps "guid" unless customIDType is non-null.
            request.idValue = setting.userId

            customIDType?.let {
                request.idType = it
            }

            customIDValue?.let {
                request.idValue = it
            }

            // sign should be the last step
            request.sign = request.generateSign(setting.appKey, setting.extraTagStr, setting.logger)

            // Set after signing because the listener is not part of the signed data.
            request.listener = listener

            return request
        }

        fun currentTimeMillis() = System.currentTimeMillis()

        /**
         * Resolves the encrypted add-experience-list endpoint through ServerUrlGenerator for the
         * setting's environment.
         */
        fun getServerUrl(setting: RDeliverySetting): String {
            val result = ServerUrlGenerator.getServerUrl(
                setting,
                ServerUrlGenerator.ProtocolPathInUrl.ADD_EXP_LIST_ENCRYPT
            )

            setting.logger?.d("RDeliveryAddExpListRequest", "getServerUrl, result = $result")
            return result
        }

        fun doRequest(
            request: AddExperienceListRequest,
            netInterface: IRNetwork,
            setting: RDeliverySetting
        ) {
            // If encryption throws, the empty string is still posted and aesKey may be unset, so
            // the reply later fails decryption and surfaces as DECRYPT_FAIL_CODE.
            var reqStr = ""
            try {
                reqStr = request.getRequestEncryptJsonString(
                    setting.logger,
                    setting.enableDetailLog,
                    setting.extraTagStr
                )
            } catch (e: Throwable) {
                setting.logger?.e(
                    getFinalTag("RDeliveryAddExpListRequest", setting.extraTagStr),
                    "getFinalRequestString err",
                    e
                )
            }

            setting.logger?.d("RDeliveryAddExpListRequest", "doRequest payload = $reqStr")

            netInterface.requestWithMethod(
                IRNetwork.HttpMethod.POST,
                getServerUrl(setting),
                mapOf("content-type" to "application/json"),
                emptyMap(),
                reqStr,
                object : IRNetwork.INetworkResult {
                    override fun onFail(result: IRNetwork.ResultInfo) {
                        setting.logger?.d("RDeliveryAddExpListRequest", "doRequest onFail")
                        request.listener?.onFail(NETWORK_ERROR_CODE, result.errorMessage ?: "")
                    }

                    override fun onSuccess(result: Any) {
                        setting.logger?.i(
                            getFinalTag("RDeliveryAddExpListRequest", setting.extraTagStr),
                            "doRequest onSuccess = $result",
                            setting.enableDetailLog
                        )
                        var decObj: JSONObject? = null
                        try {
                            // A non-String result becomes "", which JSONObject rejects; the catch
                            // below leaves decObj null and the listener gets DECRYPT_FAIL_CODE.
                            val r = result as? String ?: ""
                            val obj = JSONObject(r)

                            // The outer envelope carries a transport-level ret_code; a missing
                            // field reads as -1.
                            val resultCode = obj.optInt("ret_code", -1)
                            val msg = obj.optString("ret_msg")

                            setting.logger?.i(
                                getFinalTag("RDeliveryAddExpListRequest", setting.extraTagStr),
                                "decryptRespData code = $resultCode, msg = $msg",
                                setting.enableDetailLog
                            )

                            if (resultCode != BaseProto.Code.SUCCESS.value) {
                                request.listener?.onFail(resultCode, msg)
                                // Returns from onSuccess, so the decrypt step and the fallback
                                // onFail below are skipped and the listener is called only once.
                                return
                            }

                            // Uses the key stored on this same request by
                            // getRequestEncryptJsonObj, so the reply must be handled by the
                            // request object that was sent.
                            decObj = decryptResponse(obj, request.aesKey)
                        } catch (e: Exception) {
                            setting.logger?.e(
                                getFinalTag("RDeliveryAddExpListRequest", setting.extraTagStr),
                                "handleSuccess fail to decrypt response",
                                e
                            )
                        }

                        if (null != decObj) {
                            handleSuccess(
                                decObj.toString(),
                                request.listener,
                                setting.logger
                            )
                        } else {
                            request.listener?.onFail(DECRYPT_FAIL_CODE, "decrypt_fail")
                        }
                    }
                })
        }

        /**
         * Returns null when no AES key was generated; a missing cipher_text decodes from an empty
         * string, and a bad ciphertext or non-JSON plaintext throws to the caller.
         */
        internal fun decryptResponse(response: JSONObject, aesKey: Key?): JSONObject? {
            return if (null != aesKey) {
                val cipher = response.optString("cipher_text")
                val cipherData = Base64.decode(cipher, Base64.NO_WRAP)
                val aesKeyBytes = CryptoUtil.decryptByAES(
                    cipherData,
                    aesKey.encoded
                )

                JSONObject(String(aesKeyBytes, Charsets.UTF_8))
            } else {
                null
            }
        }

        /**
         * Returns the pair (isSuccess, errMsg) as well as notifying the listener, so callers
         * without a listener can still read the outcome.
         */
        fun handleSuccess(
            result: String,
            listener: AddExperienceListResultListener?,
            logger: Logger?
        ): Pair<Boolean, String> {
            logger?.d("RDeliveryAddExpListRequest", "handleSuccess result = $result")

            // Unparsable input keeps code at -1 and resultJson null, which takes the failure
            // branch.
            var code = -1
            var resultJson: JSONObject? = null
            try {
                resultJson = JSONObject(result)
                code = resultJson.optInt("code", -1)
            } catch (e: Exception) {
                logger?.e("RDeliveryAddExpListRequest", "handleSuccess fail to decode code", e)
            }

            var isSuccess = false
            var errMsg = ""
            if (code == BaseProto.Code.SUCCESS.value) {
                listener?.onSuccess()
                isSuccess = true
            } else {
                // When resultJson parsed, optString never returns null (a missing msg gives ""),
                // so RET_ERROR_MSG appears only when parsing failed.
                val tmp = resultJson?.optString("msg")
                errMsg = tmp ?: RET_ERROR_MSG
                listener?.onFail(code, errMsg)
            }

            return Pair(isSuccess, errMsg)
        }
    }

    var systemId: String = ""

    var envId: String? = null

    var appId: String = ""

    var sign: String? = null

    var qrCodeId: String? = null

    var pullTarget: BaseProto.PullTarget? = BaseProto.PullTarget.PROJECT

    var timestamp: Long? = null

    var userId: String = ""

    var idType: String = "guid"

    var idValue: String = ""

    var idList: List<Long> = ArrayList()

    /**
     * Written by getRequestEncryptJsonObj on every call; encrypting again replaces the key needed
     * to decrypt the earlier request's reply.
     */
    var aesKey: Key? = null

    var listener: AddExperienceListResultListener? = null

    /**
     * Hashes the fields joined with '$' using SHA-256; any field changed after this call makes the
     * stored sign stale.
     */
    fun generateSign(appKey: String, extraTag: String?, logger: Logger?): String {
        val appKeyWithModule = "rdelivery$appKey"
        // String templates turn a null qrCodeId or timestamp into the text "null", while a null
        // envId contributes an empty segment.
        val reqInfo = "$systemId" +
                "$" +
                appId +
                "$" +
                timestamp +
                "$" +
                appKeyWithModule +
                "$" +
                "$qrCodeId" +
                "$" +
                "$idType" +
                "$" +
                idValue +
                "$" +
                (envId ?: "")
        val res = SecureHelper.instance.sha256(reqInfo)

        logger?.d(getFinalTag("RDeliveryAddExpListRequest", extraTag), "generateSign $res")

        return res
    }

    /**
     * Each call generates a new AES key, so two calls give different ciphertexts and only the last
     * key is kept.
     */
    fun getRequestEncryptJsonString(
        logger: Logger?,
        doPrintLog: Boolean = true,
        extraTag: String? = null
    ): String {
        return getRequestEncryptJsonObj(logger, doPrintLog, extraTag).toString()
    }

    fun getRequestEncryptJsonObj(
        logger: Logger?,
        doPrintLog: Boolean = true,
        extraTag: String? = null
    ): JSONObject {
        val reqStr = this.toRequestJson()

        logger?.i(getFinalTag("RDeliveryAddExpListRequest", extraTag), "origin reqStr = $reqStr", doPrintLog)

        val data = JSONObject()
        // The request body is encrypted with a per-request symmetric key, and that key is sent
        // encrypted with an embedded RSA public key.
        val key = CryptoUtil.generateAesKey()
        aesKey = key
        val encryptedBytes = CryptoUtil.encryptByAES(
            reqStr.toByteArray(Charsets.UTF_8),
            key
        )
        val encodedReq = Base64.encode(encryptedBytes, Base64.NO_WRAP)
        // Base64 with NO_WRAP keeps the ciphertext on one line for embedding in JSON.
        val contentFinal = String(encodedReq, Charsets.UTF_8)

        val encAesKey = CryptoUtil.encryptByRsa(
            key.encoded,
            CryptoUtil.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/rT6ULqXC32dgz4t/Vv4WS9pT\nks5Z2fPmbTHIXEVeiOEnjOpPBHOi1AUz+Ykqjk11ZyjidUwDyIaC/VtaC5Z7Bt/W\n+CFluDer7LiiDa6j77if5dbcvWUrJbgvhKqaEhWnMDXT1pAG2KxL/pNFAYguSLpO\nh9pK97G8umUMkkwWkwIDAQAB")
        )
        val encodedAesKey = Base64.encode(encAesKey, Base64.NO_WRAP)
        val encodedAesKeyStr = String(encodedAesKey, Charsets.UTF_8)

        data.put("cipher_text", contentFinal)
        // Tells the server which RSA key pair to use to unwrap pull_key.
        data.put("public_key_version", 1)
        data.put("pull_key", encodedAesKeyStr)
        return data
    }

    fun toRequestJson(): String {
        val idListJson = JSONArray()
        for (id in idList) {
            idListJson.put(id)
        }

        val jsonObj = JSONObject()
        // putOpt skips null values, so a null envID, sign, timestamp, target or QRCodeID key is
        // omitted instead of being sent as JSON null.
        jsonObj.putOpt("systemID", systemId)
        jsonObj.putOpt("envID", envId)
        jsonObj.putOpt("appID", appId)
        jsonObj.putOpt("sign", sign)
        jsonObj.putOpt("timestamp", timestamp)

        // Sends the enum's value, not its name; the PROJECT default applies unless createRequest
        // copies a different pullTarget from the setting.
        jsonObj.putOpt("target", pullTarget?.value)

        jsonObj.putOpt("QRCodeID", qrCodeId)

        jsonObj.putOpt("IDType", idType)
        jsonObj.putOpt("IDValue", idValue)

        return jsonObj.toString()
    }
}
