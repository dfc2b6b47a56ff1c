/*
 * Describes the client app and device for Gson serialization. The no-arg constructor keeps the
 * defaults, and the secondary constructor fills every field from the Android context, a device
 * adapter and the given ids.
 */
package com.tencent.tddiag.protocol

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.google.gson.annotations.SerializedName

class ClientInfo() {

    @PlatformType
    @JvmField
    var platform: Int = 1
    @SerializedName("sdk_version")
    @JvmField
    var sdkVersion: String? = "0.4.12.1"
    @JvmField
    var guid: String? = null
    @SerializedName("app_version")
    @JvmField
    var appVersion: String? = null
    @SerializedName("os_version")
    @JvmField
    var osVersion: String? = null
    @SerializedName("bundle_id")
    @JvmField
    var packageName: String? = null
    @JvmField
    var brand: String? = null
    @JvmField
    var model: String? = null
    @SerializedName("app_instance_id")
    @JvmField
    var appInstanceId: String? = null

    constructor(
        context: Context, guid: String,
        uuid: String, deviceInfo: DeviceInfoAdapter,
        appVersion: String?) : this() {

        val packageName = context.packageName

        this.guid = guid
        // A null or empty appVersion falls back to the installed package's versionName, and to ""
        // if the package lookup throws NameNotFoundException.
        this.appVersion = appVersion?.takeIf { it.isNotEmpty() }
            ?: try {
                context.packageManager.getPackageInfo(packageName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                ""
            }
        // Stores the numeric API level as text, for example "33", not the release name.
        this.osVersion = Build.VERSION.SDK_INT.toString()
        this.packageName = packageName
        this.brand = deviceInfo.brand
        this.model = deviceInfo.model
        this.appInstanceId = uuid
    }
}
