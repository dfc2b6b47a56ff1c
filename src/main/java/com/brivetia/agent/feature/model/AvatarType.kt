/*
 * Classifies an avatar as user, system or unspecified.
 */
package com.brivetia.agent.feature.model

enum class AvatarType {
    USER, SYSTEM, UNSPECIFIED
}
