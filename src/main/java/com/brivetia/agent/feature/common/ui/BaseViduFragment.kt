/*
 * View-binding fragment base that adds nothing to BaseFrameFragment and stays open.
 */
package com.brivetia.agent.feature.common.ui

import androidx.viewbinding.ViewBinding
import com.brivetia.base.core.ui.base.BaseFrameFragment

open class BaseViduFragment<VB : ViewBinding> : BaseFrameFragment<VB>()
