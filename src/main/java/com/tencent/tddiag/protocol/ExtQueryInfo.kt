/*
 * Holds one query entry and trims its strings on construction with cutTo: key and source to a 128
 * limit, and optional extra info and jump URL to 512, with nulls kept as null.
 */
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName
import com.tencent.tddiag.util.RequestUtil.cutTo

class ExtQueryInfo(
    queryKey: String,
    source: String,
    extInfo: String? = null,
    jumpUrl: String? = null
) {

    @SerializedName("index_key")
    @JvmField
    val queryKey = queryKey.cutTo(limit = 128)

    @JvmField
    val source = source.cutTo(limit = 128)

    @SerializedName("ext_info")
    @JvmField
    val extInfo = extInfo?.cutTo(limit = 512)

    @SerializedName("jump_url")
    @JvmField
    val jumpUrl = jumpUrl?.cutTo(limit = 512)

}
