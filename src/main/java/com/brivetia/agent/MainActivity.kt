/*
 * Shows a privacy dialog, then an onboarding screen, then MainScreen, with each gate held as
 * remembered Compose state. A deep-link intent captured in onCreate or onNewIntent is kept in
 * observable state and handed to DeepLinkRouter only after MainScreen is composed.
 * onSaveInstanceState carries an unhandled intent across recreation.
 */
package com.brivetia.agent

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity
import com.brivetia.agent.feature.onboarding.ui.OnboardingScreen
import unnamed.ActivityProvider
import unnamed.AgreementRouter
import unnamed.AppPreferences
import unnamed.PrivacyDialog

class MainActivity : BaseViduComposeActivity() {
    /**
     * Backed by mutableStateOf so that assigning it, including from onNewIntent, restarts the
     * LaunchedEffect keyed on it.
     */
    private var pendingDeepLinkIntent by mutableStateOf<Intent?>(null)
    @Composable
    override fun RenderContent() {
        // 获取 LocalContext
        val context = LocalContext.current
        // 定义状态
        val showPrivacyDialog = remember { mutableStateOf(ActivityProvider.needsPrivacyCheck() && !AppPreferences.INSTANCE.isPrivacyAgreed()) }

        // 根据隐私协议弹框状态渲染内容
        val showWelcomePage = remember { mutableStateOf(!AppPreferences.INSTANCE.isWelcomePageShown()) }
        // Both flags are read from preferences once, when first remembered; after that, only these
        // state values switch between the branches.
        if (showPrivacyDialog.value) {
            // On accept, the agreement is stored and AgreementRouter restarted before the flag is
            // cleared and the next branch is composed; rejecting finishes the activity.
            PrivacyDialog(
                onAccept = {
                    // 更新隐私协议同意状态
                    AppPreferences.INSTANCE.setPrivacyAgreement(true)
                    // 通知 Application 弹框流程完成
                    AgreementRouter.restart()
                    showPrivacyDialog.value = false
                },
                onReject = {
                    // 退出应用
                    (context as? Activity)?.finish()
                }
            )
        } else if (showWelcomePage.value) {
            // Clearing the flag recomposes straight into the MainScreen branch.
            OnboardingScreen(
                onContinue = {
                    showWelcomePage.value = false
                }
            )
        } else {
            MainScreen()
            
            // Restore pending jump once after MainScreen is composed
            LaunchedEffect(pendingDeepLinkIntent) {
                // With a null key the effect returns early, so nothing is routed until an intent
                // arrives.
                val intent = pendingDeepLinkIntent ?: return@LaunchedEffect
                // Cleared before routing so that the re-run keyed on null exits and a later save
                // does not persist an intent that was already handled.
                pendingDeepLinkIntent = null
                DeepLinkRouter.instance.handleIntent(intent)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library needs this before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        // Copies the launch intent so its deep link waits until MainScreen is composed, after the
        // privacy dialog and onboarding. A recreated activity restores only a still unhandled one.
        pendingDeepLinkIntent = if (savedInstanceState == null) Intent(intent)
        else savedInstanceState.getParcelable<Intent>("pending_deep_link_intent")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only while still pending.
        pendingDeepLinkIntent?.let { outState.putParcelable("pending_deep_link_intent", it) }
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return the newest intent; the copy is routed at once if
        // MainScreen is showing, otherwise after the earlier gates.
        setIntent(intent)
        pendingDeepLinkIntent = Intent(intent)
    }
}
