// Stands in for tddiag's DiagReporter (not in the tree): the SDK's own event reports, which the stand-in keeps to itself.
package com.tencent.tddiag.proguard

object DiagReporter {
    @JvmField val instance = this

    fun report(event: Int, params: Map<String, Any>) = Unit
}
