/*
 * Pairs a drawable resource ID with a string resource ID.
 */
package com.brivetia.agent.feature.common.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class MoreBean(
    @DrawableRes val image: Int,
    @StringRes val title: Int
)
