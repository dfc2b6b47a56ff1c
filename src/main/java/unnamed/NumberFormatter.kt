package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/** Numbers for display. */
object NumberFormatter {
    /** At most [decimals] decimals, trailing zeros dropped: (90.0, 1) gives "90", (1.25, 1) gives "1.3". */
    fun format(value: Double, decimals: Int): String =
        BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
