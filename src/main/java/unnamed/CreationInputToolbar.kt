/*
 * Lays out one row with three config buttons on the left and the send button on the right, and
 * gives each of them the same view model.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.brivetia.agent.feature.creation.viewmodel.CreationViewModel

/** 输入区底部工具栏：模式、模型、设置，右侧发送。 */
@Composable
fun CreationInputToolbar(viewModel: CreationViewModel) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ModeSwitcherButton(viewModel)
        ModelConfigButton(viewModel)
        SettingsConfigButton(viewModel)
        // The weighted spacer takes all the width left after the buttons and the 8dp gaps, which
        // pushes the send button to the far end.
        Spacer(Modifier.weight(1f))
        SendButton(viewModel)
    }
}
