package unnamed

import java.io.File

/** The application's cache directory. */
object CacheDirHolder {
    fun cacheDir(): File = AppContextHolder.getContext().cacheDir
}
