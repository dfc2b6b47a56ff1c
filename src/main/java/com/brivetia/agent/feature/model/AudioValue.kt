/*
 * Audio options, each carrying the lowercase string it stands for.
 */
package com.brivetia.agent.feature.model

enum class AudioValue(val value: String)  {
    NONE("none"),
    SFX("sfx"),
    ALL("all");
}
