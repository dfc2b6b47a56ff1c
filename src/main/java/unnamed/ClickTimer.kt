package unnamed

/** The time of the last click a debounced click modifier let through. */
class ClickTimer {
    var lastClickTime = 0L
}
