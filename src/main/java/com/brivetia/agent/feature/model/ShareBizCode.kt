package com.brivetia.agent.feature.model

/**
 * 分享业务码
 */
enum class ShareBizCode(val value: String) {
    /** 模板分享 */
    TEMPLATE("template"),
    
    /** 创作分享 */
    CREATION("creation"),
    
    /** 作品分享 */
    ELEMENT("element"),
    
    /** 探索分享 */
    EXPLORE("explore"),
    
    /** 活动分享 */
    ACTIVITY("activity"),

    /** Claw Share (分享 Claw) */
    CLAW_SHARE("claw_share");

    /**
     * String templates yield the lowercase value, such as "template", not the constant name.
     */
    override fun toString(): String = value
}
