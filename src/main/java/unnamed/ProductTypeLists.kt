package unnamed

/** The payment channels whose products the ClawPass page asks for. */
object ProductTypeLists {
    fun defaultTypes(): List<String> = listOf("alipay")
}
