/*
 * Builds Compose outlines for a rectangle of a packed size with rounded corners, using either one
 * radius or four. A zero radius everywhere gives a plain rectangle. A Circular style, or a square
 * whose radii all reach half its side, gives a standard rounded rectangle. Any other case gives a
 * generic outline around a smoothed path. The path builders turn each radius into two clamped
 * factors, look up 20 coordinates in SmoothCornerTable, and trace the corners top-right,
 * bottom-right, bottom-left, top-left with three cubics each, joined by straight edges.
 */
package unnamed;

import androidx.compose.ui.geometry.CornerRadius;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.RoundRect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;

import com.kyant.shapes.RoundedCornerStyle;

public abstract class ShapePaths {

    /**
     * The style is null-checked first, then a zero radius short-circuits to a Rectangle. For
     * 100x100 with radius 50 and a non-Circular style, half the smaller side is 50, so the square
     * test passes and a Rounded outline is returned. For 200x100 with radius 20 the test fails and
     * the smooth path is used.
     */
    public static final Outline roundRectOutline(long size, float radius, RoundedCornerStyle roundedCornerStyle) {
        roundedCornerStyle.getClass();
        // A packed Size holds the width in the high 32 bits and the height in the low 32 bits
        float width = Float.intBitsToFloat((int) (size >> 32));
        float height = Float.intBitsToFloat((int) (size & 0xffffffffL));
        // Half the smaller side, for example 30 for a 100x60 size. Radii at or above it count as
        // fully round only when width equals height.
        float halfMinDimension = Size.getMinDimension_impl(size) * 0.5f;
        if (radius == 0.0f) {
            return new Outline.Rectangle(new Rect(0.0f, 0.0f, width, height));
        }
        if (roundedCornerStyle == RoundedCornerStyle.Circular || (width == height && radius >= halfMinDimension)) {
            // The radius bits go into both halves of the packed long, giving a CornerRadius with
            // equal x and y that all four corners share.
            long cornerRadius = CornerRadius.constructor_impl((4294967295L & Float.floatToRawIntBits(radius)) | ((long) Float.floatToRawIntBits(radius) << 32));
            return new Outline.Rounded(new RoundRect(0.0f, 0.0f, width, height, cornerRadius, cornerRadius, cornerRadius, cornerRadius, null));
        } else {
            // Mask 4 marks the path as omitted, so a new Path is allocated.
            return new Outline.Generic(smoothRoundRectPath$default(size, radius, null, 4, null));
        }
    }

    /**
     * Only bit 4 is read, so any other mask bits leave the caller's path in place.
     */
    public static Path smoothRoundRectPath$default(long size, float radius, Path path, int mask, Object marker) {
        // Bit 4 of the mask marks the path argument as omitted
        if ((mask & 4) != 0) {
            path = null;
        }
        return smoothRoundRectPath(size, radius, path);
    }

    public static Path smoothCornersPath$default(long size, float topLeft, float topRight, float bottomRight, float bottomLeft, Path path, int mask, Object marker) {
        // Bit 32 of the mask marks the path argument as omitted
        if ((mask & 32) != 0) {
            path = null;
        }
        return smoothCornersPath(size, topLeft, topRight, bottomRight, bottomLeft, path);
    }

    /**
     * Reuses the given path after a rewind, or allocates one, and draws each corner from its own
     * table lookup. Every lookup must yield at least 20 values. A shorter array stops drawing at
     * that corner, so the returned path holds only the corners drawn so far and is not closed.
     */
    public static final Path smoothCornersPath(long size, float topLeft, float topRight, float bottomRight, float bottomLeft, Path path) {
        float width = Float.intBitsToFloat((int) (size >> 32));
        float height = Float.intBitsToFloat((int) (size & 0xffffffffL));
        if (path != null) {
            // The rewind clears any earlier contour, so a reused path starts empty.
            path.rewind();
        } else {
            path = AndroidPath_androidKt.Path();
        }

        SmoothCornerTable shapeTable = SmoothCornerTable.Companion.getInstance();

        // Smoothing factors, clamped to [0, 1]
        double mK1 = (width * 0.5d - (double) topRight) / (double) topRight;
        // For width 100 and topRight 40 the ratio is (50 - 40) / 40 = 0.25. Width 200 gives 1.5,
        // clamped to 1, and width 60 gives -0.25, clamped to 0. A zero radius with a positive
        // width divides to positive infinity and clamps to 1.
        if (mK1 < 0.0d) {
            mK1 = 0.0d;
        }
        if (mK1 > 1.0d) {
            mK1 = 1.0d;
        }

        // The second factor uses the height with the same radius, so a tall, narrow shape can get
        // a different factor on each axis.
        double mK2 = (height * 0.5d - (double) topRight) / (double) topRight;
        if (mK2 < 0.0d) {
            mK2 = 0.0d;
        }
        if (mK2 > 1.0d) {
            mK2 = 1.0d;
        }

        // The table is read as one start point at indices 0 and 1, followed by three cubic
        // segments of six values each: two control points and an end point, all in units of the
        // corner radius.
        double[] table = shapeTable.cornerPoints(mK1, mK2);
        float translate = 0.0f;
        if (table.length >= 20) {
            double topRightX = (double) width - topRight;
            // Top-right corner: x offsets are added to width minus the radius, and y offsets to
            // the top edge at translate, which is 0. For width 200 and radius 40, x offsets start
            // from 160.
            path.moveTo((float) (topRightX + table[0] * topRight), (float) ((double) translate + table[1] * topRight));
            path.cubicTo((float) (topRightX + table[2] * topRight), (float) ((double) translate + table[3] * topRight), (float) (topRightX + table[4] * topRight), (float) ((double) translate + table[5] * topRight), (float) (topRightX + table[6] * topRight), (float) ((double) translate + table[7] * topRight));
            path.cubicTo((float) (topRightX + table[8] * topRight), (float) ((double) translate + table[9] * topRight), (float) (topRightX + table[10] * topRight), (float) ((double) translate + table[11] * topRight), (float) (topRightX + table[12] * topRight), (float) ((double) translate + table[13] * topRight));
            path.cubicTo((float) (topRightX + table[14] * topRight), (float) ((double) translate + table[15] * topRight), (float) (topRightX + table[16] * topRight), (float) ((double) translate + table[17] * topRight), (float) (topRightX + table[18] * topRight), (float) ((double) translate + table[19] * topRight));

            // Bottom-right factors come from that corner's own radius and are computed only after
            // the top-right corner has been drawn.
            double mK2_2 = (width * 0.5d - (double) bottomRight) / (double) bottomRight;
            if (mK2_2 < 0.0d) {
                mK2_2 = 0.0d;
            }
            if (mK2_2 > 1.0d) {
                mK2_2 = 1.0d;
            }

            double mK4 = (height * 0.5d - (double) bottomRight) / (double) bottomRight;
            if (mK4 < 0.0d) {
                mK4 = 0.0d;
            }

            // The upper clamp for the height factor is applied inline in this call.
            double[] table2 = shapeTable.cornerPoints(mK2_2, mK4 > 1.0d ? 1.0d : mK4);
            if (table2.length >= 20) {
                double bottomRightX = (double) width - bottomRight;
                // Bottom-right mirrors the top-right corner vertically, with y measured up from
                // the height. It walks the table backward from the pair at 18 and 19 so the curves
                // run toward the bottom edge, and the lineTo draws the right edge.
                path.lineTo((float) (bottomRightX + table2[18] * bottomRight), (float) ((double) height - table2[19] * bottomRight));
                path.cubicTo((float) (bottomRightX + table2[16] * bottomRight), (float) ((double) height - table2[17] * bottomRight), (float) (bottomRightX + table2[14] * bottomRight), (float) ((double) height - table2[15] * bottomRight), (float) (bottomRightX + table2[12] * bottomRight), (float) ((double) height - table2[13] * bottomRight));
                path.cubicTo((float) (bottomRightX + table2[10] * bottomRight), (float) ((double) height - table2[11] * bottomRight), (float) (bottomRightX + table2[8] * bottomRight), (float) ((double) height - table2[9] * bottomRight), (float) (bottomRightX + table2[6] * bottomRight), (float) ((double) height - table2[7] * bottomRight));
                path.cubicTo((float) (bottomRightX + table2[4] * bottomRight), (float) ((double) height - table2[5] * bottomRight), (float) (bottomRightX + table2[2] * bottomRight), (float) ((double) height - table2[3] * bottomRight), (float) (bottomRightX + table2[0] * bottomRight), (float) ((double) height - table2[1] * bottomRight));

                double mK1_2 = (width * 0.5d - (double) bottomLeft) / (double) bottomLeft;
                if (mK1_2 < 0.0d) {
                    mK1_2 = 0.0d;
                }
                if (mK1_2 > 1.0d) {
                    mK1_2 = 1.0d;
                }
                double mK2_3 = (height * 0.5d - (double) bottomLeft) / (double) bottomLeft;
                if (mK2_3 < 0.0d) {
                    mK2_3 = 0.0d;
                }
                if (mK2_3 > 1.0d) {
                    mK2_3 = 1.0d;
                }

                double[] table3 = shapeTable.cornerPoints(mK1_2, mK2_3);
                if (table3.length >= 20) {
                    // Bottom-left mirrors horizontally, with x measured left from the radius, and
                    // walks the table forward. The lineTo draws the bottom edge.
                    path.lineTo((float) (bottomLeft - table3[0] * bottomLeft), (float) ((double) height - table3[1] * bottomLeft));
                    path.cubicTo((float) (bottomLeft - table3[2] * bottomLeft), (float) ((double) height - table3[3] * bottomLeft), (float) (bottomLeft - table3[4] * bottomLeft), (float) ((double) height - table3[5] * bottomLeft), (float) (bottomLeft - table3[6] * bottomLeft), (float) ((double) height - table3[7] * bottomLeft));
                    path.cubicTo((float) (bottomLeft - table3[8] * bottomLeft), (float) ((double) height - table3[9] * bottomLeft), (float) (bottomLeft - table3[10] * bottomLeft), (float) ((double) height - table3[11] * bottomLeft), (float) (bottomLeft - table3[12] * bottomLeft), (float) ((double) height - table3[13] * bottomLeft));
                    path.cubicTo((float) (bottomLeft - table3[14] * bottomLeft), (float) ((double) height - table3[15] * bottomLeft), (float) (bottomLeft - table3[16] * bottomLeft), (float) ((double) height - table3[17] * bottomLeft), (float) (bottomLeft - table3[18] * bottomLeft), (float) ((double) height - table3[19] * bottomLeft));

                    double mK1_3 = (width * 0.5d - (double) topLeft) / (double) topLeft;
                    if (mK1_3 < 0.0d) {
                        mK1_3 = 0.0d;
                    }
                    if (mK1_3 > 1.0d) {
                        mK1_3 = 1.0d;
                    }
                    double mK4_2 = (height * 0.5d - (double) topLeft) / (double) topLeft;
                    if (mK4_2 < 0.0d) {
                        mK4_2 = 0.0d;
                    }
                    if (mK4_2 > 1.0d) {
                        mK4_2 = 1.0d;
                    }

                    double[] table4 = shapeTable.cornerPoints(mK1_3, mK4_2);
                    if (table4.length >= 20) {
                        // Top-left mirrors on both axes and walks backward again. After it, close
                        // draws the top edge back to the start point.
                        path.lineTo((float) (topLeft - table4[18] * topLeft), (float) ((double) translate + table4[19] * topLeft));
                        path.cubicTo((float) (topLeft - table4[16] * topLeft), (float) ((double) translate + table4[17] * topLeft), (float) (topLeft - table4[14] * topLeft), (float) ((double) translate + table4[15] * topLeft), (float) (topLeft - table4[12] * topLeft), (float) ((double) translate + table4[13] * topLeft));
                        path.cubicTo((float) (topLeft - table4[10] * topLeft), (float) ((double) translate + table4[11] * topLeft), (float) (topLeft - table4[8] * topLeft), (float) ((double) translate + table4[9] * topLeft), (float) (topLeft - table4[6] * topLeft), (float) ((double) translate + table4[7] * topLeft));
                        path.cubicTo((float) (topLeft - table4[4] * topLeft), (float) ((double) translate + table4[5] * topLeft), (float) (topLeft - table4[2] * topLeft), (float) ((double) translate + table4[3] * topLeft), (float) (topLeft - table4[0] * topLeft), (float) ((double) translate + table4[1] * topLeft));
                        path.close();
                    }
                }
            }
        }
        // The result is the same object as a non-null path argument.
        return path;
    }

    /**
     * Draws the same shape as smoothCornersPath with four equal radii, but one lookup serves every
     * corner. If the table has fewer than 20 values, the path is returned empty after the rewind
     * or allocation.
     */
    public static final Path smoothRoundRectPath(long size, float radius, Path path) {
        float width = Float.intBitsToFloat((int) (size >> 32));
        float height = Float.intBitsToFloat((int) (size & 0xffffffffL));
        if (path != null) {
            path.rewind();
        } else {
            path = AndroidPath_androidKt.Path();
        }

        SmoothCornerTable shapeTable = SmoothCornerTable.Companion.getInstance();
        // Width 300 with radius 100 gives (150 - 100) / 100 = 0.5. This is the only width factor
        // and is reused for every corner.
        double mK1 = (width * 0.5d - (double) radius) / (double) radius;
        if (mK1 < 0.0d) {
            mK1 = 0.0d;
        }
        if (mK1 > 1.0d) {
            mK1 = 1.0d;
        }
        double mK2 = (height * 0.5d - (double) radius) / (double) radius;
        if (mK2 < 0.0d) {
            mK2 = 0.0d;
        }
        if (mK2 > 1.0d) {
            mK2 = 1.0d;
        }

        double[] table = shapeTable.cornerPoints(mK1, mK2);
        if (table.length >= 20) {
            double offsetWidth = (double) width - radius;
            // topRight
            path.moveTo((float) (offsetWidth + table[0] * radius), (float) ((double) 0.0f + table[1] * radius));
            path.cubicTo((float) (offsetWidth + table[2] * radius), (float) ((double) 0.0f + table[3] * radius), (float) (offsetWidth + table[4] * radius), (float) ((double) 0.0f + table[5] * radius), (float) (offsetWidth + table[6] * radius), (float) ((double) 0.0f + table[7] * radius));
            path.cubicTo((float) (offsetWidth + table[8] * radius), (float) ((double) 0.0f + table[9] * radius), (float) (offsetWidth + table[10] * radius), (float) ((double) 0.0f + table[11] * radius), (float) (offsetWidth + table[12] * radius), (float) ((double) 0.0f + table[13] * radius));
            path.cubicTo((float) (offsetWidth + table[14] * radius), (float) ((double) 0.0f + table[15] * radius), (float) (offsetWidth + table[16] * radius), (float) ((double) 0.0f + table[17] * radius), (float) (offsetWidth + table[18] * radius), (float) ((double) 0.0f + table[19] * radius));
            // bottomRight
            path.lineTo((float) (offsetWidth + table[18] * radius), (float) (height - table[19] * radius));
            // The bottom-right corner reuses the same table, mirrored vertically and read
            // backward, as in smoothCornersPath.
            path.cubicTo((float) (offsetWidth + table[16] * radius), (float) (height - table[17] * radius), (float) (offsetWidth + table[14] * radius), (float) (height - table[15] * radius), (float) (offsetWidth + table[12] * radius), (float) (height - table[13] * radius));
            path.cubicTo((float) (offsetWidth + table[10] * radius), (float) (height - table[11] * radius), (float) (offsetWidth + table[8] * radius), (float) (height - table[9] * radius), (float) (offsetWidth + table[6] * radius), (float) (height - table[7] * radius));
            path.cubicTo((float) (offsetWidth + table[4] * radius), (float) (height - table[5] * radius), (float) (offsetWidth + table[2] * radius), (float) (height - table[3] * radius), (float) (offsetWidth + table[0] * radius), (float) (height - table[1] * radius));
            // bottomLeft
            path.lineTo((float) (radius - table[0] * radius), (float) (height - table[1] * radius));
            // Bottom-left reads the table forward, with x mirrored about the radius.
            path.cubicTo((float) (radius - table[2] * radius), (float) (height - table[3] * radius), (float) (radius - table[4] * radius), (float) (height - table[5] * radius), (float) (radius - table[6] * radius), (float) (height - table[7] * radius));
            path.cubicTo((float) (radius - table[8] * radius), (float) (height - table[9] * radius), (float) (radius - table[10] * radius), (float) (height - table[11] * radius), (float) (radius - table[12] * radius), (float) (height - table[13] * radius));
            path.cubicTo((float) (radius - table[14] * radius), (float) (height - table[15] * radius), (float) (radius - table[16] * radius), (float) (height - table[17] * radius), (float) (radius - table[18] * radius), (float) (height - table[19] * radius));
            // topLeft
            path.lineTo((float) (radius - table[18] * radius), (float) ((double) 0.0f + table[19] * radius));
            // Top-left reads the table backward with x mirrored, and close then draws the top
            // edge.
            path.cubicTo((float) (radius - table[16] * radius), (float) ((double) 0.0f + table[17] * radius), (float) (radius - table[14] * radius), (float) ((double) 0.0f + table[15] * radius), (float) (radius - table[12] * radius), (float) ((double) 0.0f + table[13] * radius));
            path.cubicTo((float) (radius - table[10] * radius), (float) ((double) 0.0f + table[11] * radius), (float) (radius - table[8] * radius), (float) ((double) 0.0f + table[9] * radius), (float) (radius - table[6] * radius), (float) ((double) 0.0f + table[7] * radius));
            path.cubicTo((float) (radius - table[4] * radius), (float) ((double) 0.0f + table[5] * radius), (float) (radius - table[2] * radius), (float) ((double) 0.0f + table[3] * radius), (float) (radius - table[0] * radius), (float) ((double) 0.0f + table[1] * radius));
            path.close();
        }
        return path;
    }

    /**
     * The style is null-checked first. All radii zero gives a Rectangle whatever the style. A
     * Circular style, or a square with every radius at least half its side, gives a Rounded
     * outline. Otherwise the smooth path is used, so 100x100 with radii 50, 50, 50, 30 and a
     * non-Circular style takes the Generic branch.
     */
    public static final Outline roundRectOutlineCorners(long size, float topLeft, float topRight, float bottomRight, float bottomLeft, RoundedCornerStyle roundedCornerStyle) {
        roundedCornerStyle.getClass();
        float width = Float.intBitsToFloat((int) (size >> 32));
        float height = Float.intBitsToFloat((int) (size & 0xffffffffL));
        // As in roundRectOutline, half the smaller side decides whether all four radii make a
        // fully round square.
        float halfMinDimension = Size.getMinDimension_impl(size) * 0.5f;
        if (topLeft == 0.0f && topRight == 0.0f && bottomRight == 0.0f && bottomLeft == 0.0f) {
            Rect rect = new Rect(0.0f, 0.0f, width, height);
            return new Outline.Rectangle(rect);
        } else if (roundedCornerStyle != RoundedCornerStyle.Circular &&
                (width != height || !(topLeft >= halfMinDimension) || !(topRight >= halfMinDimension) || !(bottomRight >= halfMinDimension) || !(bottomLeft >= halfMinDimension))) {
            // Mask 32 omits the path, so smoothCornersPath allocates a new one.
            Path path = smoothCornersPath$default(size, topLeft, topRight, bottomRight, bottomLeft, null, 32, null);
            return new Outline.Generic(path);
        } else {
            RoundRect.Companion companion = RoundRect.Companion;
            // Each corner packs its radius into both halves, so the x and y radii match within a
            // corner while the four corners can differ.
            long topLeftCorner = CornerRadius.constructor_impl(((long) Float.floatToRawIntBits(topLeft) << 32) | (Float.floatToRawIntBits(topLeft) & 4294967295L));
            long topRightCorner = CornerRadius.constructor_impl(((long) Float.floatToRawIntBits(topRight) << 32) | (Float.floatToRawIntBits(topRight) & 4294967295L));
            long bottomRightCorner = CornerRadius.constructor_impl((Float.floatToRawIntBits(bottomRight) & 4294967295L) | ((long) Float.floatToRawIntBits(bottomRight) << 32));
            long bottomLeftCorner = CornerRadius.constructor_impl((Float.floatToRawIntBits(bottomLeft) & 4294967295L) | ((long) Float.floatToRawIntBits(bottomLeft) << 32));
            RoundRect rect = new RoundRect(0.0f, 0.0f, width, height, topLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCorner, null);
            return new Outline.Rounded(rect);
        }
    }
}
