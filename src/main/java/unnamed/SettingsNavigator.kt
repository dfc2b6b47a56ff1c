/*
 * Opens the settings screen; with no ISettingRouter registered, firstOrNull gives null and nothing
 * happens.
 */
package unnamed

import android.content.Context
import com.brivetia.agent.feature.common.route.ISettingRouter
import java.util.ServiceLoader

/** Claw 页右上角设置入口：交给设置模块的 [ISettingRouter]（ServiceLoader 的第一个实现）。 */
object SettingsNavigator {
    fun open(context: Context) {
        ServiceLoader.load(ISettingRouter::class.java).firstOrNull()?.startSetting(context)
    }
}
