package unnamed

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * Holds the Application, set once by AgreementRouter.init. Callers reach it under several names
 * (context, appContext, application, get(), instance.context); all give the same Application.
 */
object AppContextHolder {
    @JvmField val instance: AppContextHolder = this

    lateinit var application: Application
        private set

    val context: Context get() = application
    val appContext: Context get() = application

    fun init(app: Application) { application = app }

    @JvmName("requireContext") fun getContext(): Context = application
    @JvmName("requireAppContext") fun getAppContext(): Context = application
    @JvmName("requireApplication") fun getApplication(): Application = application
    fun context(): Context = application
    fun get(): Context = application

    private fun packageInfo() = application.packageManager.getPackageInfo(application.packageName, 0)

    fun getVersionName(): String = packageInfo().versionName ?: ""

    @Suppress("DEPRECATION")
    fun getBuildNumber(): Long = packageInfo().versionCode.toLong()

    /** "versionName+buildNumber", as the X-App-Version headers carry it. */
    fun appVersion(): String = "${application.packageName}/${getVersionName()}+${getBuildNumber()}"

    fun getAppName(): String = application.applicationInfo.loadLabel(application.packageManager).toString()

    /** The folder name the app keeps its own files under in shared storage. */
    fun getAppDirName(): String = getAppName().replace(Regex("[^A-Za-z0-9\\u4e00-\\u9fa5]"), "")

    fun isDebug(): Boolean = (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
}
