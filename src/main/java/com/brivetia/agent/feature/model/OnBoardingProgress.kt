/*
 * Carries one onboarding step that can be serialized to JSON and passed between Android components
 * as a Parcelable.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class OnBoardingProgress(
    val progress: OnBoardingProgressEnum
) : Parcelable
