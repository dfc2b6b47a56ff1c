package com.tencent.rdelivery.report

/**
 * Steps ending in _START and _END come in pairs marking when one internal phase starts and ends.
 * Give any new phase both names. REQ_CFG, RESP_CFG and DEC_CFG_END have no partner and each marks
 * a single point.
 */
class ReqStep {
    companion object {
        /**
         * 调用 SDK -- 发请求
         */
        const val REQ_CFG = "req_cfg"
        /**
         * 调用 SDK -- 收到回包
         */
        const val RESP_CFG = "resp_cfg"
        /**
         * 调用 SDK -- 数据进行处理结束
         */
        const val DEC_CFG_END = "dec_cfg_end"

        /**
         * SDK 内部 -- 判断是否从 cos 下载 startTime
         */
        const val RS_START = "rs_start"
        /**
         * SDK 内部 -- 判断是否从 cos 下载 endTime
         */
        const val RS_END = "rs_end"

        /**
         * SDK 内部 -- 准备处理数据 startTime
         */
        const val RSCFG_START = "rscfg_start"
        /**
         * SDK 内部 -- 准备处理数据 endTime
         */
        const val RSCFG_END = "rscfg_end"

        /**
         * SDK 内部 -- 增量更新 startTime
         */
        const val DL_DIFF_START = "dl_diff_start"
        /**
         * SDK 内部 -- 增量更新 endTime
         */
        const val DL_DIFF_END = "dl_diff_end"

        /**
         * SDK 内部 -- 全量更新 startTime
         */
        const val DL_TOTAL_START = "dl_total_start"
        /**
         * SDK 内部 -- 全量更新 endTime
         */
        const val DL_TOTAL_END = "dl_total_end"

        /**
         * SDK 内部 -- 解压缩 startTime
         */
        const val UNZ_START = "unz_start"
        /**
         * SDK 内部 -- 解压缩 endTime
         */
        const val UNZ_END = "unz_end"
    }
}
