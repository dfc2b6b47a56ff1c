/*
 * Works out the media type behind a content Uri in three stages: the content resolver's MIME type
 * matched against the FileType entries, then the extension of the display name read from a query,
 * then a check of the stream's first bytes, whose answer overrides the extension. Errors in the
 * query and in opening or reading the stream are swallowed, so those stages fall back to the
 * extension type or UNKNOWN. isVideo and isImage run the same resolution.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.brivetia.base.core.util.FileType;

import java.io.Closeable;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;

public final class FileTypeResolver {

    public static final FileTypeResolver INSTANCE = new FileTypeResolver();

    /**
     * A null Uri returns UNKNOWN before the resolver is touched.
     */
    public static final FileType getFileType(Context context, Uri uri) {
        if (uri == null) {
            return FileType.UNKNOWN;
        }
        String mime = context.getContentResolver().getType(uri);
        // A missing, empty or generic octet-stream type says nothing useful, so the MIME match is
        // skipped and the name and bytes decide.
        if (mime != null && mime.length() != 0 && !Intrinsics.areEqual(mime, "application/octet-stream")) {
            // The first entry whose MIME type equals mime ignoring case wins; with no match the
            // code falls through to the later stages.
            Iterator<FileType> it = FileType.getEntries().iterator();
            FileType fileType = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                FileType candidate = it.next();
                if (StringsKt.equals(candidate.getMimeType(), mime, true)) {
                    fileType = candidate;
                    break;
                }
            }
            if (fileType != null) {
                return fileType;
            }
        }
        // Stays empty when the query throws, returns no cursor or rows, lacks the display-name
        // column or holds null there.
        String displayName = "";
        try {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                Closeable closeable = cursor;
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex("_display_name");
                        if (columnIndex != -1) {
                            String name = cursor.getString(columnIndex);
                            if (name != null) {
                                displayName = name;
                            }
                        }
                    }
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable t) {
                    // closeFinally closes the cursor while keeping t as the primary error; the
                    // rethrow is then discarded by the outer catch.
                    CloseableKt.closeFinally(closeable, t);
                    throw t;
                }
                CloseableKt.closeFinally(closeable, null);
            }
        } catch (Exception e) {
        }
        // Example: a display name photo.backup.JPG gives JPEG here; without a name this stays
        // UNKNOWN.
        FileType extensionType = displayName.length() > 0 ? FileTypeResolver.INSTANCE.getFileTypeByExtension(displayName) : FileType.UNKNOWN;
        try {
            // The stream is opened only to read its header and is closed through closeFinally
            // whether detection returns or throws.
            InputStream stream = context.getContentResolver().openInputStream(uri);
            if (stream != null) {
                FileType contentType;
                try {
                    contentType = FileTypeResolver.INSTANCE.detectFromStream(stream, extensionType);
                } catch (Throwable t) {
                    CloseableKt.closeFinally(stream, t);
                    throw t;
                }
                CloseableKt.closeFinally(stream, null);
                // A detected type takes priority over the extension; a null result falls back to
                // it.
                return contentType != null ? contentType : extensionType;
            }
        } catch (Exception e2) {
        }
        return extensionType;
    }

    /**
     * Each call reruns the whole resolution, including a query and a stream read; callers needing
     * several checks can call getFileType once and inspect the result.
     */
    public static final boolean isVideo(Context context, Uri uri) {
        return FileTypeResolver.getFileType(context, uri).isVideo();
    }

    public static final boolean isImage(Context context, Uri uri) {
        return FileTypeResolver.getFileType(context, uri).isImage();
    }

    /**
     * Only the text after the last dot counts, lowercased with Locale.ROOT so matching does not
     * depend on the device locale; photo.backup.JPG yields jpg, and a name without a dot yields no
     * extension and so UNKNOWN.
     */
    public final FileType getFileTypeByExtension(String displayName) {
        FileType type;
        String extension = StringsKt.substringAfterLast(displayName, '.', "").toLowerCase(Locale.ROOT);
        // Several extensions share a type: jpg and jpeg, tif and tiff, mov and qt, mp4 and m4v,
        // 3gp and 3gpp, heic and heif.
        switch (extension) {
            case "avi":
                type = FileType.AVI;
                break;
            case "3gpp":
                type = FileType.THREEGP;
                break;
            case "mp4":
                type = FileType.MP4;
                break;
            case "gif":
                type = FileType.GIF;
                break;
            case "tiff":
                type = FileType.TIFF;
                break;
            case "m4v":
                type = FileType.MP4;
                break;
            case "webp":
                type = FileType.WEBP;
                break;
            case "mov":
                type = FileType.MOV;
                break;
            case "bmp":
                type = FileType.BMP;
                break;
            case "png":
                type = FileType.PNG;
                break;
            case "jpg":
                type = FileType.JPEG;
                break;
            case "tif":
                type = FileType.TIFF;
                break;
            case "qt":
                type = FileType.MOV;
                break;
            case "jpeg":
                type = FileType.JPEG;
                break;
            case "3gp":
                type = FileType.THREEGP;
                break;
            case "mkv":
                type = FileType.MKV;
                break;
            case "flv":
                type = FileType.FLV;
                break;
            case "heif":
                type = FileType.HEIC;
                break;
            case "heic":
                type = FileType.HEIC;
                break;
            default:
                type = FileType.UNKNOWN;
                break;
        }
        return type;
    }

    public final boolean startsWith(byte[] data, byte[] prefix) {
        // A prefix longer than data cannot match; otherwise each position from index 0 must be
        // equal.
        if (prefix.length > data.length) {
            return false;
        }
        int length = prefix.length;
        for (int i = 0; i < length; i++) {
            if (data[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    // Detects the type from the leading bytes of the stream, falling back to the given type.
    public final FileType detectFromStream(InputStream stream, FileType extensionType) {
        // Any exception while reading is caught at the end of the method and the extension type
        // returned.
        FileType fileType;
        try {
            // The offsets checked reach index 11 at most, so 32 bytes suffice; slots a short read
            // leaves unfilled stay zero, so slices compare against zeros instead of throwing.
            byte[] header = new byte[32];
            // One read may return fewer bytes than the stream holds; fewer than 4, or -1 at end of
            // stream, falls back to the extension type.
            if (stream.read(header) < 4) {
                return extensionType;
            }
            if (startsWith(header, new byte[]{})) {
                return FileType.JPEG;
            }
            if (startsWith(header, new byte[]{})) {
                return FileType.PNG;
            }
            byte[] bytes = "".getBytes(CharsetConstants.UTF_8);
            if (startsWith(header, bytes)) {
                return FileType.GIF;
            }
            byte[] bytes2 = "".getBytes(CharsetConstants.UTF_8);
            if (startsWith(header, bytes2)) {
                return FileType.GIF;
            }
            byte[] bytes3 = "RIFF".getBytes(CharsetConstants.UTF_8);
            if (startsWith(header, bytes3)) {
                // For a RIFF header bytes 8 to 11 decide the subtype; IntRange is inclusive, so
                // the slice has four bytes.
                byte[] webpBytes = ArraysKt.sliceArray(header, new IntRange(8, 11));
                byte[] bytes4 = "".getBytes(CharsetConstants.UTF_8);
                if (Arrays.equals(webpBytes, bytes4)) {
                    return FileType.WEBP;
                }
            }
            byte[] bytes5 = "".getBytes(CharsetConstants.UTF_8);
            if (startsWith(header, bytes5)) {
                return FileType.BMP;
            }
            if (startsWith(header, new byte[]{}) || startsWith(header, new byte[]{})) {
                return FileType.TIFF;
            }
            // ISO media files carry ftyp in bytes 4 to 7 and a four-character brand in bytes 8 to
            // 11, which then selects MP4, MOV, 3GP or HEIC.
            byte[] isoBytes = ArraysKt.sliceArray(header, new IntRange(4, 7));
            byte[] bytes6 = "ftyp".getBytes(CharsetConstants.UTF_8);
            if (Arrays.equals(isoBytes, bytes6)) {
                String brand = new String(ArraysKt.sliceArray(header, new IntRange(8, 11)), CharsetConstants.UTF_8);
                if (StringsKt.startsWith(brand, "", false) || StringsKt.startsWith(brand, "isom", false) || StringsKt.startsWith(brand, "", false)) {
                    fileType = FileType.MP4;
                } else if (StringsKt.startsWith(brand, "", false)) {
                    fileType = FileType.MOV;
                } else if (StringsKt.startsWith(brand, "", false)) {
                    fileType = FileType.THREEGP;
                } else {
                    // Here a heic brand or an extension already resolved as HEIC gives HEIC, and
                    // anything else MP4.
                    fileType = (Intrinsics.areEqual(brand, "heic") || Intrinsics.areEqual(brand, "")) ? FileType.HEIC : extensionType == FileType.HEIC ? FileType.HEIC : FileType.MP4;
                }
                return fileType;
            }
            if (startsWith(header, new byte[]{})) {
                return FileType.MKV;
            }
            byte[] bytes7 = "RIFF".getBytes(CharsetConstants.UTF_8);
            // A RIFF header whose subtype was not WEBP is checked again here, and AVI in bytes 8
            // to 11 selects AVI.
            if (startsWith(header, bytes7)) {
                byte[] aviBytes = ArraysKt.sliceArray(header, new IntRange(8, 11));
                byte[] bytes8 = "AVI ".getBytes(CharsetConstants.UTF_8);
                if (Arrays.equals(aviBytes, bytes8)) {
                    return FileType.AVI;
                }
            }
            byte[] bytes9 = "".getBytes(CharsetConstants.UTF_8);
            if (startsWith(header, bytes9)) {
                return FileType.FLV;
            }
        } catch (Exception e) {
        }
        return extensionType;
    }
}
