package com.brivetia.agent.feature.common.util

/** The upload scene the files API is told about (`scene` of the create-upload request). */
enum class SceneEnum(val value: String) {
    SCENE_VI_DU("common"),
}
