/*
 * An unchanged FileProvider subclass, so the manifest can declare it as its own provider.
 */
package com.brivetia.base.core.util

import androidx.core.content.FileProvider

class MyFileProvider : FileProvider()
