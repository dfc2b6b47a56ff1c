package com.tencent.rdelivery.report

/**
 * Event names for reported timings and config changes. Each value is its constant's name in lower
 * case.
 */
class EventCode {
    companion object {
        // RDelivery 指定 keys 拉取耗时
        const val RD_GET_R = "rd_get_r"

        // RDelivery 所有 keys 拉取耗时
        const val RD_GET_R_ALL = "rd_get_r_all"

        // 拉取云端耗时
        const val CFG_GET_L = "cfg_get_l"

        // CfgDataWrapper 解析成 ICfgData
        const val CFG_DATA_INIT = "cfg_data_init"

        // RDelivery SDK 初始化耗时
        const val RDCFG_STARTUP  = "rdcfg_startup"

        // RDelivery 配置文件变化
        const val RDCFG_CHANGE  = "rdcfg_change"
    }
}
