// Stands in for tddiag's PlatformType (not in the tree): marks the platform field of ClientInfo (1 = Android).
package com.tencent.tddiag.protocol

@Retention(AnnotationRetention.SOURCE)
annotation class PlatformType
