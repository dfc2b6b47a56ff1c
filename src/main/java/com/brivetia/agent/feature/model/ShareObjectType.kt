/*
 * Object type enum pairing each constant with a snake_case string, e.g. SHORT_FILM with
 * "short_film".
 */
package com.brivetia.agent.feature.model

enum class ShareObjectType(val value: String) {
    TEMPLATE("template"),
    CREATION("creation"),
    SHARE_ELEMENT("share_element"),
    MEDIA_ASSET("media_asset"),
    SHORT_FILM("short_film"),
    TUTORIAL("tutorial"),
    MINI_VIDEO("mini_video"),
    ACTIVITY("activity"),
    SHARE_SESSION("share_session"),
    SHARE_PRODUCT("share_product");

    /**
     * String templates yield the snake_case value, while name still returns the constant's name.
     */
    override fun toString() = value
}
