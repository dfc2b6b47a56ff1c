package unnamed

import android.net.Uri
import java.io.File

/** Where a picked or captured picture (a file) is: its path, or its file uri. */
object MediaUriResolver {
    @JvmStatic fun resolve(media: File): String = media.absolutePath
    @JvmStatic fun resolveUri(media: File): Uri = Uri.fromFile(media)
}
