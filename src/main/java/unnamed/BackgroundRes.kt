package unnamed

/** A background drawable chosen by the caller (by its resource id). */
data class BackgroundRes(val resId: Int)
