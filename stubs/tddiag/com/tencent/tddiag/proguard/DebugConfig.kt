// Stands in for tddiag's DebugConfig (not in the tree): whether failures are rethrown (null: not yet known) or only printed.
package com.tencent.tddiag.proguard

object DebugConfig {
    @JvmStatic var isDebuggable: Boolean? = null
}
