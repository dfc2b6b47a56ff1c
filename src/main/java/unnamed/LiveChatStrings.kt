/*
 * Every getter reads the context held by AppContextHolder at call time, so values follow the
 * current resources, and that context must be set before any call.
 */
package unnamed

/**
 * 视频聊天（livechat）页的可配置文案与开关。远端配置在此不可得，取值来自应用资源
 * (strings_livechat.xml)，横幅视频位于后端内容地址下。
 */
object LiveChatStrings {
    private fun text(id: Int): String = AppContextHolder.context.getString(id)

    /** 是否显示视频聊天 Tab。 */
    @JvmStatic fun isEnabled(): Boolean = AppContextHolder.context.resources.getBoolean(R.bool.live_chat_enabled)

    @JvmStatic fun getTabTitle(): String = text(R.string.live_tab_title)

    @JvmStatic fun defaultTitle(): String = getTabTitle()

    /** 横幅标题，也作为分享标题中的应用名。 */
    @JvmStatic fun getAdUrl(): String = text(R.string.live_banner_title)

    /** 用户可创建的角色数上限（文本形式，调用处解析）。 */
    @JvmStatic fun getConfigurableValue(): String = text(R.string.live_max_user_avatars)

    /**
     * This is plain concatenation, so the content url must end with a slash for the path to join.
     */
    @JvmStatic fun getBannerVideoUrl(): String = AppConfig.getContentUrl() + "vidu-stream/banner.mp4"

    @JvmStatic fun getSampleSentence(): String = text(R.string.live_banner_sample_sentence)
}
