package com.brivetia.agent.feature.model

// 用户多模态输入实体
data class UserContent(
    val text: String = "",
    val files: List<FileContent> = emptyList()
)
