/*
 * Base Activity that renders a subclass's Compose content inside its ThemeWrapper and a full-size
 * Surface, goes edge to edge, then calls StatusBarStyler.applyTo on the window and runs the init
 * hooks in a fixed order. Subclasses supply RenderContent and ThemeWrapper and may override the
 * hooks, which run only after the content and window setup are done.
 */
package com.brivetia.base.core.ui.base

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import unnamed.StatusBarStyler

/**
 * Compose Activity 基类
 */
abstract class BaseComposeActivity : AppCompatActivity() {

    open fun init(savedInstanceState: Bundle?) {}
    open fun initView() {}
    open fun initListener() {}
    open fun initObserver() {}
    open fun initData() {}

    /** 子类实现需要渲染的 Composable 内容 */
    @Composable
    abstract fun RenderContent()

    /** 子类包裹主题样式 */
    @Composable
    abstract fun ThemeWrapper(content: @Composable () -> Unit)

    /** 是否启用沉浸式状态栏 */
    open fun isImmersiveStatusBar(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            ThemeWrapper {
                Surface(modifier = Modifier.fillMaxSize()) {
                    RenderContent()
                }
            }
        }
        StatusBarStyler.applyTo(window)
        // When immersive, the decor view is padded by the system-bar insets on the left, right and
        // bottom but not the top, so content draws under the status bar.
        if (isImmersiveStatusBar()) immersiveStatusBar()
        init(savedInstanceState)
        initView()
        initListener()
        initObserver()
        initData()
    }

    private fun immersiveStatusBar() {
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
    }
}
