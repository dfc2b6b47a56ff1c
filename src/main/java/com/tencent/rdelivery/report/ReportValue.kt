/*
 * Defines the two result values as compile-time string constants.
 */
package com.tencent.rdelivery.report

class ReportValue {
    companion object {
        const val VALUE_0 = "0" // 0 代表成功
        const val VALUE_1 = "1" // 1 代表失败

    }
}
