/*
 * Gson-serialized log record pairing a label and optional summary with query entries under
 * "index_map_infos".
 */
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class AutoLogInfo(
    @JvmField
    var label: String,
    @JvmField
    var summary: String?,
    @SerializedName("index_map_infos")
    @JvmField
    var queryInfoList: List<ExtQueryInfo>?
)
