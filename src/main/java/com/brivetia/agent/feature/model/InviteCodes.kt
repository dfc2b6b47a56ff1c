/*
 * Wraps invite codes in a parcelable list; JSON without items decodes to an empty list.
 */
package com.brivetia.agent.feature.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class InviteCodes(
    val items: List<InviteCode> = listOf(),
) : Parcelable
