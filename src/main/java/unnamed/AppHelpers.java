/*
 * Groups app-level helpers: date formatting for an Instant, a batch download that wraps a
 * DownloadManage listener with toasts, and an image request builder for coil3. formatInstant
 * converts the instant to local time in the system default zone and formats it with the pattern
 * built by buildDateTimeFormat. downloadAll starts every URL with one shared wrapper listener, and
 * downloadAllWithDefaults calls it after a bitmask decides whether the listener is dropped.
 */
package unnamed;

import android.content.Context;

import coil3.request.ImageRequest;

import com.brivetia.base.core.network.DownloadManage;
import com.brivetia.base.core.toast.ToastHelper;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.time.Instant;

import kotlinx.datetime.ConvertersKt;
import kotlinx.datetime.LocalDateTime;
import kotlinx.datetime.LocalDateTimeKt;
import kotlinx.datetime.TimeZone;
import kotlinx.datetime.TimeZoneKt;
import kotlinx.datetime.format.DateTimeFormatBuilder;
import kotlinx.datetime.format.Padding;

public abstract class AppHelpers {
    /**
     * Builds the pattern year.month.day with each part zero padded, so month 3 prints as 03;
     * formatInstant passes this builder to LocalDateTime.Format.
     */
    public static Unit buildDateTimeFormat(DateTimeFormatBuilder.WithDateTime withDateTime) {
        withDateTime.getClass();
        withDateTime.year(Padding.ZERO);
        withDateTime.chars(".");
        withDateTime.monthNumber(Padding.ZERO);
        withDateTime.chars(".");
        withDateTime.day(Padding.ZERO);
        return Unit.INSTANCE;
    }

    public static final boolean useKotlinxFormat() {
        return true;
    }

    public static final boolean isLegacy() {
        return false;
    }

    public static final void downloadAll(List list, final DownloadManage.DownloadListener downloadListener) {
        list.getClass();
        // An empty list only shows the cancel toast: no start toast is shown and no download is
        // made.
        if (list.isEmpty()) {
            ToastHelper.Companion.show(StringResourceIds.download_cancel);
            return;
        }
        // wraps the caller's listener to show a toast on success and failure
        final DownloadManage.DownloadListener wrapper = new DownloadManage.DownloadListener() {
            @Override
            public void onEnqueued(long id, final String str) {
                str.getClass();
                // The caller's listener is optional, so each callback forwards to it only when it
                // is non-null.
                DownloadManage.DownloadListener listener = downloadListener;
                if (listener != null) {
                    listener.onEnqueued(id, str);
                }
            }

            @Override
            public void onPending(long id) {
                DownloadManage.DownloadListener listener = downloadListener;
                if (listener != null) {
                    listener.onPending(id);
                }
            }

            @Override
            public void onPaused(long id, int code) {
                DownloadManage.DownloadListener listener = downloadListener;
                if (listener != null) {
                    listener.onPaused(id, code);
                }
            }

            @Override
            public void onProgress(long id, int progress, long downloadedBytes, long totalBytes) {
                DownloadManage.DownloadListener listener = downloadListener;
                if (listener != null) {
                    listener.onProgress(id, progress, downloadedBytes, totalBytes);
                }
            }

            @Override
            public void onSuccess(long id, final String str) {
                str.getClass();
                ToastHelper.Companion.show(StringResourceIds.download_success);
                DownloadManage.DownloadListener listener = downloadListener;
                if (listener != null) {
                    listener.onSuccess(id, str);
                }
            }

            @Override
            public void onFailed(long id, int code, String message) {
                boolean cancelled = false;
                // A code of 1000 whose message contains "record not found" (checked by
                // StringUtils.contains with its flag set to true) is reported as a cancellation;
                // every other failure shows the failed toast.
                if (code == 1000 && message != null && StringUtils.contains(message, "record not found", true)) {
                    cancelled = true;
                }
                ToastHelper.Companion.show(cancelled ? StringResourceIds.download_cancel : StringResourceIds.download_failed);
                DownloadManage.DownloadListener listener = downloadListener;
                if (listener != null) {
                    listener.onFailed(id, code, message);
                }
            }
        };
        // One start toast covers the whole batch, while success and failure toasts come once per
        // URL because the same wrapper is passed to every download.
        ToastHelper.Companion.show(StringResourceIds.download_start);
        // Elements are cast to String, so a list holding other types fails here.
        for (String url : (List<String>) list) {
            DownloadManage.INSTANCE.download(url, wrapper);
        }
    }

    public static final ImageRequest buildImageRequest(String str, Context context) {
        str.getClass();
        context.getClass();
        // Both cache keys use the text that StringUtils.substringBefore returns for "?", while
        // data stays the full string. Requests whose strings map to the same key therefore share
        // cached images.
        String substringBefore = StringUtils.substringBefore(str, "?", null, 2, null);
        return new ImageRequest.Builder(context).data(str).memoryCacheKey(substringBefore).diskCacheKey(substringBefore).build();
    }

    public static final String formatInstant(Instant instant) {
        instant.getClass();
        // Conversion uses the system default zone at call time, so the same instant can format
        // differently on devices set to other zones.
        LocalDateTime localDateTimeIn = TimeZoneKt.toLocalDateTime(instant, TimeZone.Companion.currentSystemDefault());
        if (useKotlinxFormat()) {
            return LocalDateTimeKt.format(localDateTimeIn, LocalDateTime.Companion.Format(AppHelpers::buildDateTimeFormat));
        }
        String name = ConvertersKt.toJavaLocalDateTime(localDateTimeIn).getMonth().name();
        Locale locale = Locale.ROOT;
        String lowerCase = name.toLowerCase(locale);
        lowerCase.getClass();
        if (lowerCase.length() > 0) {
            String valueOf = String.valueOf(lowerCase.charAt(0));
            valueOf.getClass();
            String upperCase = valueOf.toUpperCase(locale);
            upperCase.getClass();
            StringBuilder sb = new StringBuilder();
            sb.append(upperCase);
            String substring = lowerCase.substring(1);
            sb.append(substring);
            lowerCase = sb.toString();
        }
        return lowerCase + " " + localDateTimeIn.getDay() + ", " + localDateTimeIn.getYear();
    }

    public static final boolean isModern() {
        return true;
    }

    public static void downloadAllWithDefaults(List list, DownloadManage.DownloadListener downloadListener, int mask, Object marker) {
        // Bit 2 of mask replaces the listener with null: mask 2 downloads with no forwarding, and
        // mask 0 keeps the given listener.
        if ((mask & 2) != 0) {
            downloadListener = null;
        }
        downloadAll(list, downloadListener);
    }
}
