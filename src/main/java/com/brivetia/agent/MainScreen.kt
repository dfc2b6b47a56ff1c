/*
 * Builds the app's main screen: a Scaffold whose bottom bar lists the tabs and whose body shows
 * the screen for the selected tab. The selection is kept as a saveable route string. Bar taps and
 * "MAIN_TAB_CHANGED" event bus messages both change it through selectTab, which sends logged-out
 * users to login instead of opening Claw, LiveChat or Mine. A logout event resets the selection to
 * Creation, and every resume refreshes user info and credits while logged in.
 */
package com.brivetia.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.brivetia.agent.feature.api.viewmodel.UserViewmodel
import com.brivetia.agent.feature.claw.ui.ClawScreenContent
import com.brivetia.agent.feature.creation.ui.CreationScreen
import com.brivetia.agent.feature.livechat.ui.LiveChatScreen
import com.brivetia.agent.feature.mine.ui.MineScreen
import com.brivetia.base.core.util.FlowEventBus
import unnamed.AppStartup
import unnamed.LiveChatStrings
import unnamed.LoginRouterProvider
import unnamed.UserSessionManager
import unnamed.singleClick

/**
 * 应用主屏幕
 * 使用 Scaffold 显示内容区和底部导航栏
 */
@Composable
fun MainScreen(viewModel: UserViewmodel = viewModel()) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    val liveChatStrings = remember {
        LiveChatStrings.defaultTitle()
    }

    // Built once, on first composition, so LiveChat appears only if LiveChatStrings.isEnabled()
    // was true then; listOfNotNull drops the null that takeIf gives otherwise. The order here is
    // the left-to-right order of the bar.
    val tabs = remember {
        listOfNotNull(
            MainTab.CreationTab.instance,
            MainTab.LiveChatTab.instance.takeIf { LiveChatStrings.isEnabled() },
            MainTab.ClawTab.instance,
            MainTab.MineTab.instance
        )
    }
    // Holds the route string, not the tab object, so rememberSaveable can restore it after a
    // configuration change; it starts on Creation.
    var selectedTab by rememberSaveable { mutableStateOf(MainTab.CreationTab.instance.route) }
    // Recomputed from the route on every recomposition; it drives both the bar highlight and the
    // content shown.
    val currentTab = MainTab.Companion().fromRoute(selectedTab)
    val saveableStateHolder = rememberSaveableStateHolder()

    // 需要登录的 Tab 在未登录时转到登录，否则切换
    fun selectTab(tab: MainTab) {
        // && binds tighter than ||, so this reads as "not one of the three login tabs, or logged
        // in". For example, Creation always switches, while Mine when logged out calls login2 and
        // leaves the selection unchanged.
        if (tab !is MainTab.ClawTab && tab !is MainTab.LiveChatTab && tab !is MainTab.MineTab ||
            UserSessionManager.isLoggedIn()
        ) {
            selectedTab = tab.route
            return
        }
        LoginRouterProvider.login2()
    }

    // 监听退出登录事件，自动切换到创作 Tab
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the collector runs for as long as MainScreen stays in composition. The
        // Boolean value is ignored; any emission resets the tab.
        FlowEventBus.getFlow<Boolean>("LOGOUT_SUCCESS").collect {
            selectedTab = MainTab.CreationTab.instance.route
        }
    }

    // 监听外部请求切换底部 Tab
    LaunchedEffect(Unit) {
        // External requests go through selectTab so they keep the login rule. Unlike a bar tap,
        // they are not skipped when the tab is already selected.
        FlowEventBus.getFlow<MainTab>("MAIN_TAB_CHANGED").collect { tab ->
            selectTab(tab)
        }
    }

    // 监听生命周期事件，页面返回前台时刷新用户信息和余额
    DisposableEffect(lifecycleOwner) {
        // Login is checked when each ON_RESUME arrives, so a user who logged out while away
        // triggers no refresh.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                if (UserSessionManager.isLoggedIn()) {
                    viewModel.getUserinfo()
                    viewModel.queryCredits()
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removes the observer when the lifecycle owner changes or the screen leaves composition;
        // otherwise the old observer would keep calling the view model.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // 延后执行的启动初始化
    LaunchedEffect(Unit) {
        // Runs once, after the first composition, rather than before the screen is drawn.
        AppStartup.initAfterFirstFrame(context)
    }

    Scaffold(
        bottomBar = {
            // 底部导航栏：深色背景
            val barBackground = Color(0xFF0A0D10)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(barBackground)
                    // 顶部细线
                    .drawBehind {
                        drawLine(
                            color = Color.White.copy(alpha = 0.06f),
                            start = Offset(0f, 0f),
                            end = Offset(size.width, 0f),
                            strokeWidth = 1.dp.toPx()
                        )
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Every item gets weight 1f, so with four tabs each takes a quarter of the width,
                // and with three each takes a third.
                tabs.forEach { item ->
                    val isSelected = currentTab.route == item.route
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(50.dp)
                            .singleClick(0L) {
                                // Tapping the tab already shown does nothing, so reselecting never
                                // calls selectTab again.
                                if (currentTab.route != item.route) {
                                    selectTab(item)
                                }
                            },
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        Icon(
                            painter = painterResource(id = item.iconRes),
                            contentDescription = item.title,
                            modifier = Modifier.size(22.dp),
                            tint = if (isSelected) Color.White else Color.White.copy(alpha = 0.4f)
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = item.title,
                            color = if (isSelected) Color.White else Color.White.copy(alpha = 0.4f),
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    ) { padding ->
        // 主内容区域
        Box(
            modifier = Modifier.padding(
                bottom = padding.calculateBottomPadding()
            ),
            contentAlignment = Alignment.TopStart
        ) {
            // Keying by route gives each tab its own saved-state bucket, so values held with
            // rememberSaveable inside a tab come back when the user returns to it.
            saveableStateHolder.SaveableStateProvider(currentTab.route) {
                when (currentTab) {
                    is MainTab.CreationTab -> CreationScreen()
                    is MainTab.ClawTab -> ClawScreenContent(isVisible = currentTab == MainTab.ClawTab.instance)
                    is MainTab.LiveChatTab -> LiveChatScreen(isVisible = currentTab == MainTab.LiveChatTab.instance)
                    is MainTab.MineTab -> MineScreen()
                }
            }
        }
    }
}
