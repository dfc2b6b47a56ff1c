package unnamed

import android.net.Uri

/** Logs an error of the upload helpers under one tag. */
fun logError(msg: String) = AppLogger.e("FileUploader", msg)

/** Warns about a content address that could not be read. */
object UriLogger {
    fun warn(msg: String, uri: Uri) = AppLogger.w("FileUploader", msg + uri)
}

/** Refuses a file by name: always throws, the name appended to the message. */
object FileNameChecks {
    fun reject(msg: String, fileName: String): Nothing = throw IllegalArgumentException(msg + fileName)
}
