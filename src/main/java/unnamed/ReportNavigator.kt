/*
 * Opens the report web page. For example, target "a1", scene "chat" and type 2 append
 * report?target_id=a1&scene=chat&type=2 to the content URL.
 */
package unnamed

import android.content.Context
import com.brivetia.agent.feature.common.web.CommonWebActivity

/** 举报入口：打开后端内容地址下的举报页，带上被举报对象、场景与类型。 */
object ReportNavigator {
    fun openReport(context: Context, targetId: String, scene: String, type: Int) {
        CommonWebActivity.start(context, AppConfig.getContentUrl() + "report?target_id=$targetId&scene=$scene&type=$type")
    }
}
