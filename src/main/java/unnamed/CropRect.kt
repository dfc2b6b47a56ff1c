package unnamed

/** A crop rectangle in image pixels: left [x], top [y], [width] by [height]. */
data class CropRect(val x: Int, val y: Int, val width: Int, val height: Int)
