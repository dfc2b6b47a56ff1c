/*
 * Immutable shadow description whose radius, offset, color, alpha and blend mode together define
 * value equality, hashing and a readable text form.
 */
package unnamed

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

class Shadow2(
  val radius: Dp = 24.dp,
  val offset: DpOffset = DpOffset(x = 0.dp, y = radius / 6f),
  val color: Color = Color.Black.copy(alpha = 0.1f),
  val alpha: Float = 1.0f,
  val blendMode: BlendMode = DrawScope.DefaultBlendMode
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Shadow2) return false
    if (radius != other.radius) return false
    if (offset != other.offset) return false
    if (color != other.color) return false
    // compareTo treats NaN as equal to NaN, matching Float.hashCode so equal shadows hash alike.
    if (alpha.compareTo(other.alpha) != 0) return false
    if (blendMode != other.blendMode) return false
    return true
  }

  override fun hashCode(): Int {
    var result = radius.hashCode()
    result = 31 * result + offset.hashCode()
    result = 31 * result + color.hashCode()
    result = 31 * result + alpha.hashCode()
    result = 31 * result + blendMode.hashCode()
    return result
  }

  override fun toString(): String {
    // The text labels the value Shadow, not Shadow2.
    return "Shadow(radius=$radius, offset=$offset, color=$color, alpha=$alpha, blendMode=$blendMode)"
  }

  companion object {
    /**
     * Shared instance built entirely from the default parameters.
     */
    val Default: Shadow2 = Shadow2()
  }
}
