/*
 * Example subclass of BaseComposeCenterPopupView. Its PopupContent shows the title above the
 * message in a white column.
 */
package com.brivetia.base.core.ui.popup

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Example center popup for sample usage.
 */
class SimpleComposeCenterPopup(
    context: Context,
    private val title: String,
    private val message: String,
) : BaseComposeCenterPopupView(context) {
    @Composable
    override fun PopupContent() {
        // Full width, with a white background, 20 dp of padding on every side and 12 dp between
        // the two texts. Texts line up at the start edge, which is the right side in right-to-left
        // layouts.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Both strings come straight from the constructor and are shown as given, with no
            // trimming or length limit.
            Text(text = title, color = Color.Black, fontSize = 18.sp)
            Text(text = message, color = Color.DarkGray, fontSize = 14.sp)
        }
    }
}
