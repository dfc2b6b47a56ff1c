/*
 * Compose fragment base that overrides ThemeWrapper to render each subclass's content inside
 * DrawerContainer.Container; concrete screens must extend it.
 */
package com.brivetia.agent.feature.common.ui

import androidx.compose.runtime.Composable
import com.brivetia.base.core.ui.base.BaseComposeFragment
import unnamed.DrawerContainer

abstract class BaseViduComposeFragment: BaseComposeFragment(){
    @Composable
    override fun ThemeWrapper(content: @Composable () -> Unit) {
        DrawerContainer.Container {
            content()
        }
    }
}
