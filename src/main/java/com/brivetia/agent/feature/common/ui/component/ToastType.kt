package com.brivetia.agent.feature.common.ui.component

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import unnamed.R

/**
 * Kinds of the top toast: each has its icon and a dark background.
 */
enum class ToastType(val backgroundColor: Color, @DrawableRes val iconRes: Int) {
    SUCCESS(Color(0xE6202A24), R.drawable.vidu_toast_ic_success),
    WARNING(Color(0xE62C261F), R.drawable.vidu_toast_ic_warning),
    ERROR(Color(0xE62C1F20), R.drawable.vidu_toast_ic_error),
}
