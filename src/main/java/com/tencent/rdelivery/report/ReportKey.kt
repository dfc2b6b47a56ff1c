/*
 * Defines report key strings as compile-time constants inside a companion object, so callers
 * reference them as ReportKey.APP_ID without creating an instance. Each value is the constant's
 * own name in lower case, and no two constants share a value, so a new key should keep to that
 * pattern.
 */
package com.tencent.rdelivery.report

/**
 * Holds no members of its own; every key lives in the companion.
 */
class ReportKey {
    companion object {

        // 用于标记区分实例
        const val INSTANCE_LIST = "instance_list"

        /**
         * As const val Strings these are inlined into calling code at compile time, so a changed
         * value only reaches callers after they are recompiled.
         */
        const val APP_ID = "app_id"
        const val ERR_CODE = "err_code"
        const val REQ_ID = "req_id"
        const val COUNT = "count"
        const val REQ_TYPE = "req_type"
        const val TARGET_TYPE = "target_type"
        const val CLIENT_TIME = "client_time"
        const val BUNDLE_ID = "bundle_id"
        const val PULL_TARGET = "pull_target"
        const val MEM_SIZE = "mem_size"
        const val REQ_SRC = "req_src"
        const val QUEUE_COST = "queue_cost"
        const val REQ_KEYS = "req_keys"
        const val NET_COST = "net_cost"
        const val NET_TYPE = "net_type"
        const val SCHEDULE_COST = "schedule_cost"
        const val DEV_ID = "dev_id"
        const val REQ_RESULT = "req_result"
        const val DEV_TYPE = "dev_type"
        const val DECODE_COST = "decode_cost"
        const val DEV_MANU = "dev_manu"
        const val SAMPLING = "sampling"
        const val SYS_VER = "sys_ver"
        const val DECODE_RESULT = "decode_result"
        const val SDK_VER = "sdk_ver"
        const val CFG_INFO = "cfg_info"
        const val HOST_APP_VER = "host_app_ver"
        const val SYS_ID = "sys_id"
        const val REQ_SIZE = "req_size"
        const val ENV_TYPE = "env_type"
        const val LOGIC_ENV_ID = "logic_env_id"
        const val ERR_TYPE = "err_type"
        const val SCENE_ID = "scene_id"
        const val ERR_MSG = "err_msg"
        const val USER_ID = "user_id"
        const val IS_MERGE_REQ = "is_merge_req"
        const val PLATFORM = "platform"
        const val RESULT = "result"
        const val S_COST = "s_cost"
        const val T_COST = "t_cost"
        const val COST = "cost"

        // 请求步骤
        const val REQ_STEP = "req_step"
    }
}
