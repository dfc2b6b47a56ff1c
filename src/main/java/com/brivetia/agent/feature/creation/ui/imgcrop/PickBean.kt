package com.brivetia.agent.feature.creation.ui.imgcrop

import android.os.Parcelable

/**选图集合数据的model**/
sealed class PickBean: Parcelable
