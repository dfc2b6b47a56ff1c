/*
 * Formats numbers for display with a capped count of decimals.
 */
package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

/** 数字显示：最多保留 digits 位小数（四舍五入），去掉末尾的 0，例如 1.50 -> "1.5"、2.0 -> "2"。 */
object NumberFormatter {
    /**
     * toPlainString turns the stripped 100.0 (scale -2) into "100" rather than the "1E+2" that
     * stripTrailingZeros alone gives.
     */
    fun format(value: Double, digits: Int): String =
        BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
