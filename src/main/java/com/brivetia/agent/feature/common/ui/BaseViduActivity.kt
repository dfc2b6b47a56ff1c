/*
 * View-binding activity base that adds nothing to BaseFrameActivity and stays open.
 */
package com.brivetia.agent.feature.common.ui

import androidx.viewbinding.ViewBinding
import com.brivetia.base.core.ui.base.BaseFrameActivity

open class BaseViduActivity<VB : ViewBinding> : BaseFrameActivity<VB>()
