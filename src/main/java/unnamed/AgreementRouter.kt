package unnamed

import android.app.Application
import com.brivetia.base.core.util.app.ModuleInitializer
import java.util.ServiceLoader

/**
 * Starts the app's modules: every ModuleInitializer registered in
 * META-INF/services runs `init` in `order()`, and `initAfterPrivacy` once the user has agreed to
 * the privacy terms (at init when already agreed, else on [restart] after consent).
 */
object AgreementRouter {
    private lateinit var application: Application
    private lateinit var initializers: List<ModuleInitializer>
    private var afterPrivacyDone = false

    @JvmStatic
    fun init(app: Application, isAgreed: Boolean) {
        application = app
        afterPrivacyDone = false
        AppContextHolder.init(app)
        ActivityTracker.register(app)
        initializers = ServiceLoader.load(ModuleInitializer::class.java, ModuleInitializer::class.java.classLoader)
            .sortedBy { it.order() }
        initializers.forEach { it.init(app) }
        if (isAgreed) runAfterPrivacy()
    }

    /** Called once the user consents: runs the steps that wait for consent. */
    @JvmStatic
    fun restart() = runAfterPrivacy()

    @Synchronized
    private fun runAfterPrivacy() {
        if (afterPrivacyDone || !::initializers.isInitialized) return
        afterPrivacyDone = true
        initializers.forEach { it.initAfterPrivacy(application) }
    }
}
