/*
 * Holds two composable lambdas, created once as object fields, for onboarding content shown inside
 * animated visibility. One fills the space with a system video view. The other shows the
 * onboarding logo with 56dp padding on each side.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brivetia.agent.feature.onboarding.ui.ShowSystemVideoView

internal object OnboardingComposableSingletons {
    val welcomeVideo: @Composable AnimatedVisibilityScope.() -> Unit = {
        ShowSystemVideoView(
            strings.welcome,
            Modifier.fillMaxSize(),
            false,
        )
    }

    /**
     * A null contentDescription leaves the logo unannounced by accessibility services.
     */
    val logo: @Composable AnimatedVisibilityScope.() -> Unit = {
        Image(
            painter = painterResource(OnboardingDrawables.onboarding_logo),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 56.dp),
        )
    }
}
