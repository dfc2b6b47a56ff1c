/*
 * Registers image loading as a module initializer at order 400 that starts ImageLoaderManager in
 * init and does nothing after privacy consent.
 */
package com.brivetia.base.core.image

import android.app.Application
import com.brivetia.base.core.util.app.ModuleInitializer
import unnamed.ImageLoaderManager

class ImageInitializer : ModuleInitializer {

    override fun order(): Int = 400

    override fun init(application: Application) {
        ImageLoaderManager.init(application)
    }

    override fun initAfterPrivacy(application: Application) {}
}
