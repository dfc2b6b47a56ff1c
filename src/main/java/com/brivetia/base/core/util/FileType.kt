package com.brivetia.base.core.util

/**
 * The picture and video formats FileTypeResolver tells apart, each with its MIME type. UNKNOWN
 * has none, so a MIME type never matches it.
 */
enum class FileType(val mimeType: String, val isImage: Boolean, val isVideo: Boolean) {
    JPEG("image/jpeg", true, false),
    PNG("image/png", true, false),
    GIF("image/gif", true, false),
    WEBP("image/webp", true, false),
    BMP("image/bmp", true, false),
    TIFF("image/tiff", true, false),
    HEIC("image/heic", true, false),
    MP4("video/mp4", false, true),
    MOV("video/quicktime", false, true),
    THREEGP("video/3gpp", false, true),
    MKV("video/x-matroska", false, true),
    AVI("video/x-msvideo", false, true),
    FLV("video/x-flv", false, true),
    UNKNOWN("", false, false),
}
