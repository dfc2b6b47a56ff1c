package unnamed

import android.content.Context
import com.brivetia.agent.feature.common.route.IMineRouter
import java.util.ServiceLoader

/** 我的页 ClawPass 卡片入口：交给我的模块的 [IMineRouter]（ServiceLoader 的第一个实现），打开 ClawPass 详情页。 */
object Navigator {
    fun open(context: Context) {
        ServiceLoader.load(IMineRouter::class.java).firstOrNull()?.startClawPassDetail(context)
    }
}
