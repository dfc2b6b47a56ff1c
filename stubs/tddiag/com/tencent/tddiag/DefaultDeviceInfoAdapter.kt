// Stands in for tddiag's DefaultDeviceInfoAdapter (not in the tree): brand and model from android.os.Build.
package com.tencent.tddiag

import android.os.Build
import com.tencent.tddiag.protocol.DeviceInfoAdapter

class DefaultDeviceInfoAdapter : DeviceInfoAdapter {
    override val brand: String? get() = Build.BRAND
    override val model: String? get() = Build.MODEL
}
