// Stands in for tddiag's DeviceInfoAdapter (not in the tree): the device's brand and model for the report.
package com.tencent.tddiag.protocol

interface DeviceInfoAdapter {
    val brand: String?
    val model: String?
}
