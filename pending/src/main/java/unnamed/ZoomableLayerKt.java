/*
 * Builds Compose modifier chains that draw content under a ZoomableState's pan, zoom and rotation.
 * zoomable chains a ZoomableElement with zoomableClip, which clips to bounds and then stacks two
 * graphicsLayer blocks. The first block applies scale and translation around the scale origin, and
 * the second applies rotation around the rotation origin. A third, innermost layer that rescales
 * by content size is added only when withContentScale is true, and zoomableClip always passes
 * false. Each layer block reads the state when Compose runs it and hands its log message to the
 * state's logger as a lambda.
 */
package unnamed;

import kotlin.Unit;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.TransformOriginKt;
import androidx.compose.ui.unit.IntSize;

import com.github.panpf.zoomimage.compose.zoom.ZoomableElement;
import com.github.panpf.zoomimage.compose.zoom.ZoomableState;
import com.github.panpf.zoomimage.subsampling.internal.SubsamplingsKt;

import kotlin.jvm.functions.Function1;

public abstract class ZoomableLayerKt {
    /**
     * Builds the debug text for the content-scale layer. It is called inside a lambda, so the
     * string is assembled only when the logger invokes that lambda.
     */
    public static String describeContentScale(long contentOriginSize, long contentSize, long scaleFactor) {
        return "ZoomableState. graphicsLayer. scaleByContentSize. contentOriginSize=" + IntSize.toString_impl(contentOriginSize) + ", contentSize=" + IntSize.toString_impl(contentSize) + ", scaleFactor=" + PackedSize.formatScaleFactor(scaleFactor);
    }

    public static String describeTransform(GraphicsTransform transform) {
        return "ZoomableState. graphicsLayer. transform=" + transform;
    }

    // Scales the layer from its top-left corner by the ratio between the original and the displayed content size.
    public static Unit applyContentScale(ZoomableState $this$zoomableGraphicsLayer, GraphicsLayerScope $this$graphicsLayer) {
        long contentOriginSize = $this$zoomableGraphicsLayer.getContentOriginSize_YbymL2g();
        long contentSize = $this$zoomableGraphicsLayer.getContentSize_YbymL2g();
        // The factor comes from 〇Ooo only when both packed sizes are specified. If either size is
        // unspecified, the unspecified packed size is used instead, and its scaleX and scaleY are
        // what the layer then receives.
        long contentPackedScaleFactor = FormatKt.isSpecified(contentOriginSize) && FormatKt.isSpecified(contentSize) ? SubsamplingsKt.〇Ooo(IntSizeConverter.toIntSize(contentOriginSize), IntSizeConverter.toIntSize(contentSize)) : PackedSizeKt.unspecifiedSize(PackedSize.Unspecified);
        $this$zoomableGraphicsLayer.getLogger().OO〇8(() -> describeContentScale(contentOriginSize, contentSize, contentPackedScaleFactor));
        $this$graphicsLayer.setScaleX(PackedSize.getScaleX_impl(contentPackedScaleFactor));
        $this$graphicsLayer.setScaleY(PackedSize.getScaleY_impl(contentPackedScaleFactor));
        // Without this line, Compose's default centre origin would make the rescaled content drift
        // away from the top-left anchor.
        $this$graphicsLayer.setTransformOrigin___ExYCQ(TransformOriginKt.TransformOrigin(0.0f, 0.0f));
        return Unit.INSTANCE;
    }

    /**
     * Copies the state's current zoom and pan onto the layer, and logs the transform first.
     */
    public static Unit applyTransform(ZoomableState $this$zoomableGraphicsLayer, GraphicsLayerScope $this$graphicsLayer) {
        GraphicsTransform transform = $this$zoomableGraphicsLayer.getTransform();
        $this$zoomableGraphicsLayer.getLogger().OO〇8(() -> describeTransform(transform));
        $this$graphicsLayer.setScaleX(transform.getScaleX());
        $this$graphicsLayer.setScaleY(transform.getScaleY());
        $this$graphicsLayer.setTranslationX(transform.getOffsetX());
        $this$graphicsLayer.setTranslationY(transform.getOffsetY());
        // Only the scale origin is set here, because a graphicsLayer has a single transform origin
        // and the rotation needs its own origin in a separate layer.
        $this$graphicsLayer.setTransformOrigin___ExYCQ(transform.getScaleOrigin());
        return Unit.INSTANCE;
    }

    /**
     * Rotation sits in its own layer so it can pivot on getRotationOrigin while scaling pivots on
     * getScaleOrigin.
     */
    public static Unit applyRotationAndOrigin(ZoomableState $this$zoomableGraphicsLayer, GraphicsLayerScope $this$graphicsLayer) {
        GraphicsTransform transform = $this$zoomableGraphicsLayer.getTransform();
        $this$graphicsLayer.setRotationZ(transform.getRotation());
        $this$graphicsLayer.setTransformOrigin___ExYCQ(transform.getRotationOrigin());
        return Unit.INSTANCE;
    }

    public static final Modifier zoomableClip(Modifier $this$zoomableClip, ZoomableState state) {
        return zoomableGraphicsLayer($this$zoomableClip, state, false);
    }

    public static final Modifier zoomableGraphicsLayer(Modifier $this$zoomableGraphicsLayer, ZoomableState state, boolean withContentScale) {
        // clipToBounds comes first, so it sits outside both layers and clips the scaled, panned
        // and rotated output to the node's untransformed bounds. The transform layer wraps the
        // rotation layer.
        Modifier graphicsLayer = GraphicsLayerModifierKt.graphicsLayer(GraphicsLayerModifierKt.graphicsLayer(ClipKt.clipToBounds($this$zoomableGraphicsLayer), scope -> applyTransform(state, scope)), scope -> applyRotationAndOrigin(state, scope));
        // When withContentScale is true, the content-scale layer is added after the others, so it
        // is innermost and runs before pan, zoom and rotation.
        return withContentScale ? GraphicsLayerModifierKt.graphicsLayer(graphicsLayer, scope -> applyContentScale(state, scope)) : graphicsLayer;
    }

    /**
     * Passes the state, the rtl flag and both callbacks unchanged to a new ZoomableElement.
     */
    public static final Modifier withZoomableElement(Modifier $this$withZoomableElement, ZoomableState state, boolean rtl, Function1 function1, Function1 function12) {
        return $this$withZoomableElement.then(new ZoomableElement(state, rtl, function1, function12));
    }

    public static final Modifier zoomable(Modifier $this$zoomable, ZoomableState zoomableState, boolean rtl, Function1 function1, Function1 function12) {
        // The element is chained before the clip and layers, so it stays outside them, and no
        // content-scale layer is added here.
        return zoomableClip(withZoomableElement($this$zoomable, zoomableState, rtl, function1, function12), zoomableState);
    }
}
