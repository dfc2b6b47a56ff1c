// Stands in for UltraSwipeRefresh's NestedScrollMode: how the content moves while an indicator shows.
package com.king.ultraswiperefresh

enum class NestedScrollMode {
    /** The content moves with the indicator, by the same offset. */
    Translate,
}
