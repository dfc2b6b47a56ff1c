package com.brivetia.agent.feature.products

/**
 * Values may be null. Only a missing key makes parse throw.
 */
data class AliPayResult(
    val resultStatus: String?,
    val result: String?,
    val memo: String?
) {
    companion object {
        // Every key must be present; a missing one throws NoSuchElementException.
        fun parse(map: Map<String, String?>): AliPayResult {
            return AliPayResult(
                resultStatus = map.getValue("resultStatus"),
                result = map.getValue("result"),
                memo = map.getValue("memo")
            )
        }
    }
}
