package unnamed;

import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * 基于 AndroidX {@link ExifInterface} 读取图像方向的 {@link ImageHeaderParser} 实现。
 */
public final class ExifOrientationParser implements ImageHeaderParser {
  /**
   * Always UNKNOWN, so Glide leaves type detection to other registered parsers.
   */
  @Override
  public ImageHeaderParser.ImageType getType(InputStream is) {
    // 通过 getOrientation 而不是 getType 解析图像方向
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  @Override
  public ImageHeaderParser.ImageType getType(ByteBuffer byteBuffer) {
    // 通过 getOrientation 而不是 getType 解析图像方向
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  @Override
  public int getOrientation(ByteBuffer byteBuffer, ArrayPool arrayPool) throws IOException {
    // The buffer is read as a stream so both overloads share one parsing path.
    return getOrientation(ByteBufferUtil.toStream(byteBuffer), arrayPool);
  }

  /**
   * arrayPool is not used here.
   */
  @Override
  public int getOrientation(InputStream is, ArrayPool arrayPool) throws IOException {
     // 使用 AndroidX 的 ExifInterface 解析 EXIF 数据
    ExifInterface exif = new ExifInterface(is);
    // 从 EXIF 数据中获取图像方向，如果未指定则默认为 ORIENTATION_NORMAL
    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
    // ExifInterface.ORIENTATION_UNDEFINED == 0，此时返回 -1。
    return orientation == ExifInterface.ORIENTATION_UNDEFINED ? -1 : orientation;
  }
}
