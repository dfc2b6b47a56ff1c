package com.tencent.rdelivery.report

/**
 * Codes are strings grouped by tens per source: 1-3 general SDK, 10-23 RDelivery, 30-31 CGI, then
 * one code each for decryption, download, parsing, files, unzip and AES.
 */
class ErrorType {
    companion object {
        // 未知错误
        const val CODE_1 = "1"
        // sdk 网络请求错误
        const val CODE_2 = "2"
        // sdk 解析失败
        const val CODE_3 = "3"

        // rdelivery 请求 url 错误
        const val CODE_10 = "10"
        // rdelivery 返回 http code 错误
        const val CODE_20 = "20"
        // rdelivery 的 retCode 错误
        const val CODE_21 = "21"
        // rdelivery 的 body 数据结构错误
        const val CODE_22 = "22"
        // rdelivery 的 log 数据结构错误
        const val CODE_23 = "23"

        // cgi url 请求错误
        const val CODE_30 = "30"
        // cgi http code 错误
        const val CODE_31 = "31"

        // StatusCode 解密错误
        const val CODE_40 = "40"

        // cos 文件下载错误
        const val CODE_50 = "50"

        // 解析错误
        const val CODE_60 = "60"
        // 文件操作异常
        const val CODE_70 = "70"

        // zip 解压错误
        const val CODE_80 = "80"
        // aes 解密错误
        const val CODE_90 = "90"
    }
}
