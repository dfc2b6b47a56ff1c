/*
 * One constant per compliance check; each ordinal follows declaration order.
 */
package com.brivetia.agent.feature.livechat.viewmodel

/** 视频通话前的合规步骤：实名认证、未成年限制、紧急联系人、长者须知。 */
enum class LiveComplianceStep {
    IDENTITY,
    MINOR_RESTRICTION,
    EMERGENCY_CONTACT,
    SENIOR_NOTICE,
}
