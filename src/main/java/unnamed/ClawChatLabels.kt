package unnamed

/** 国内版须在 AI 会话标题下标注“内容由AI生成”。 */
fun isAiLabelRequired(): Boolean = ActivityProvider.isChinaBuild()
