/*
 * Holds two fixed composable lambdas as shared values: a centered gray message for an empty lazy
 * grid and a white 24 dp settings icon. Because each lambda lives once in an object, callers pass
 * the same instance every time they use it.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivetia.agent.R

object MineScreenComposableSingletons {
    // Grid item shown when there are no works to list.
    val noWorksItem: @Composable LazyGridItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentAlignment = Alignment.Center
        ) {
            // The 200 dp height with center alignment places the message in the middle of a
            // fixed-height block that spans the full grid width.
            Text(
                text = stringResource(R.string.mine_no_works),
                color = Color.Gray
            )
        }
    }

    /**
     * The content description is a fixed English string, not a string resource like the message
     * above.
     */
    val settingsIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_settings),
            contentDescription = "Settings",
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
    }
}
