package unnamed

import android.app.Application
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.crossfade

/** Sets up the app-wide image loader that AsyncImage and the other image calls use. */
object ImageLoaderManager {
    fun init(application: Application) {
        SingletonImageLoader.setSafe { ImageLoader.Builder(application).crossfade(true).build() }
    }
}
