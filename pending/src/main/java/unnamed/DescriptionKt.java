/*
 * Formats a GraphicsTransform as "(scale,offset,rotation,scaleOrigin,rotationOrigin)", using
 * FormatKt helpers for every part except rotation, which is appended as is.
 */
package unnamed;

public abstract class DescriptionKt {
   public static final String describeItem(GraphicsTransform $this$describeItem) {
      StringBuilder sb = (new StringBuilder()).append('(').append(FormatKt.formatScale($this$describeItem.getScale())).append(',').append(FormatKt.formatOffset($this$describeItem.getOffset())).append(',').append($this$describeItem.getRotation()).append(',').append(FormatKt.formatFloat($this$describeItem.getScaleOrigin())).append(',').append(FormatKt.formatFloat($this$describeItem.getRotationOrigin())).append(')');
      return sb.toString();
   }
}
