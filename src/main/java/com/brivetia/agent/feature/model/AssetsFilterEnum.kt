/*
 * Maps each filter option to the string held in its filter property, grouped by ratio, resolution,
 * creation type, model version, data type, duration and publish state; a constant's name and its
 * string often differ in case or wording, so code that builds filters should read the filter
 * property rather than the enum name.
 */
package com.brivetia.agent.feature.model

/**
 * 筛选对应参数
 */
enum class AssetsFilterEnum(val filter: String) {
    //比例
    RATIO_16_9("Ratio_16_9"),
    RATIO_9_16("Ratio_9_16"),
    RATIO_1_1("Ratio_1_1"),
    RATIO_OTHER("Ratio_other"),

    //分辨率
    RESOLUTION_4K("Resolution_4k"),
    RESOLUTION_720P("Resolution_720p"),
    RESOLUTION_1080P("Resolution_1080p"),
    RESOLUTION_2K("Resolution_2k"),
    RESOLUTION_SPEED("Resolution_speed"),
    RESOLUTION_OTHER("Resolution_other"),

    //创作类型
    TEXT2VIDEO("text2video"),
    IMG2VIDEO("img2video"),
    CHARACTER2VIDEO("character2video"),
    REFERENCE2IMAGE("reference2image"),
    UPSCALE("upscale"),
    SCENE("scene"),
    TEXT2AUDIO("text2audio"),

    //大模型版本类型
    V_1_0("V_1_0"),
    V_1_5("V_1_5"),
    V_2_0("V_2_0"),
    V_Q1("V_q1"),
    V_Q2("V_q2"),

    //数据类型
    FOLDER("folder"),
    VIDEO("video"),
    IMAGE("image"),
    AUDIO("audio"),
    MINI_VIDEO("mini_video"),

    //时长
    DURATION_2("2"),
    DURATION_3("3"),
    DURATION_4("4"),
    DURATION_5("5"),
    DURATION_6("6"),
    DURATION_7("7"),
    DURATION_8("8"),

    //发布状态
    UNPUBLISHED("unposted"),
    PUBLISHED("posted"),

}
