/*
 * Holds one cached item's status code, send and receive times, age and lifetime values, with each
 * lifetime kept both as a Long in milliseconds and as an Integer in seconds. The three lifetime
 * getters resolve one millisecond value by preferring the Long field, passed through
 * TimeUtils.convertMillis, and then the seconds field times 1000. Only the expiry getter adds a
 * third fallback, estimated from flags and attempt. All fields are final, but the headers list
 * starts empty for each instance and callers can fill it after construction.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.List;

public final class CacheEntry {
    /**
     * Value -1 marks it unset; getExpiresMillis calls TimeUtils.estimateMillis with flags and
     * attempt only when it is not -1.
     */
    public final int attempt;
    public final okio.Oo0 source;
    public final boolean enabled;

    public final int code;
    public final int flags;

    public final long ageMillis;

    public final String name;

    public final long createdMillis;

    public final long sentMillis;

    public final long receivedMillis;

    /**
     * When this and the matching seconds field are both set, the getter returns this one and
     * ignores the seconds value.
     */
    public final Long sharedMaxAgeMillis;

    public final Long expiresAtMillis;

    public final Long maxAgeMillis;

    public final Integer sharedMaxAgeSeconds;

    public final Integer expiresSeconds;

    public final Integer maxAgeSeconds;

    /**
     * Created fresh in the constructor, so no two instances share it, including copies made by
     * copyWithSeconds.
     */
    public final List headers;

    public CacheEntry(okio.Oo0 source, boolean enabled, String name, long createdMillis, long sentMillis, long receivedMillis, int code, long ageMillis, int flags, int attempt, Long expiresAtMillis, Long sharedMaxAgeMillis, Long maxAgeMillis, Integer expiresSeconds, Integer sharedMaxAgeSeconds, Integer maxAgeSeconds) {
        this.source = source;
        this.enabled = enabled;
        this.name = name;
        this.createdMillis = createdMillis;
        this.sentMillis = sentMillis;
        this.receivedMillis = receivedMillis;
        this.code = code;
        this.ageMillis = ageMillis;
        this.flags = flags;
        this.attempt = attempt;
        this.expiresAtMillis = expiresAtMillis;
        this.sharedMaxAgeMillis = sharedMaxAgeMillis;
        this.maxAgeMillis = maxAgeMillis;
        this.expiresSeconds = expiresSeconds;
        this.sharedMaxAgeSeconds = sharedMaxAgeSeconds;
        this.maxAgeSeconds = maxAgeSeconds;
        this.headers = new ArrayList();
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public CacheEntry(okio.Oo0 source, boolean enabled, String name, long createdMillis, long sentMillis, long receivedMillis, int code, long ageMillis, int flags, int attempt, Long expiresAtMillis, Long sharedMaxAgeMillis, Long maxAgeMillis, Integer expiresSeconds, Integer sharedMaxAgeSeconds, Integer maxAgeSeconds, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is never tested, so source always passes through. For example, mask 6 yields
        // enabled false and an empty name, and bit 512 sets attempt to -1, which turns off the
        // estimated expiry.
        this(source, (mask & 2) != 0 ? false : enabled, (mask & 4) != 0 ? "" : name, (mask & 8) != 0 ? -1 : createdMillis, (mask & 16) != 0 ? -1 : sentMillis, (mask & 32) != 0 ? -1 : receivedMillis, (mask & 64) != 0 ? -1 : code, (mask & 128) != 0 ? -1 : ageMillis, (mask & 256) != 0 ? -1 : flags, (mask & 512) != 0 ? -1 : attempt, (mask & 1024) != 0 ? null : expiresAtMillis, (mask & 2048) != 0 ? null : sharedMaxAgeMillis, (mask & 4096) != 0 ? null : maxAgeMillis, (mask & 8192) != 0 ? null : expiresSeconds, (mask & 16384) != 0 ? null : sharedMaxAgeSeconds, (mask & 32768) != 0 ? null : maxAgeSeconds);
    }

    /**
     * Keeps every other value but builds a new instance, so the copy's headers list starts empty
     * instead of carrying this entry's headers.
     */
    public final CacheEntry copyWithSeconds(Integer expiresSeconds, Integer sharedMaxAgeSeconds, Integer maxAgeSeconds) {
        return new CacheEntry(this.source, this.enabled, this.name, this.createdMillis, this.sentMillis, this.receivedMillis, this.code, this.ageMillis, this.flags, this.attempt, this.expiresAtMillis, this.sharedMaxAgeMillis, this.maxAgeMillis, expiresSeconds, sharedMaxAgeSeconds, maxAgeSeconds);
    }

    public final okio.Oo0 getSource() {
        return this.source;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final long getSentMillis() {
        return this.sentMillis;
    }

    public final long getReceivedMillis() {
        return this.receivedMillis;
    }

    public final int getCode() {
        return this.code;
    }

    public final long getAgeMillis() {
        return this.ageMillis;
    }

    /**
     * Returns null only when both expiry fields are null and attempt is -1.
     */
    public final Long getExpiresMillis() {
        Long l = this.expiresAtMillis;
        if (l != null) {
            return TimeUtils.convertMillis(l);
        }
        Integer num = this.expiresSeconds;
        if (num != null) {
            // Widening to long before multiplying avoids int overflow: 3,000,000 seconds gives
            // 3,000,000,000 ms, which is beyond the int range.
            return Long.valueOf(((long) num.intValue()) * 1000);
        }
        if (this.attempt != -1) {
            return TimeUtils.estimateMillis(this.flags, this.attempt);
        }
        return null;
    }

    /**
     * Uses the same precedence as getExpiresMillis but has no estimate fallback, so null means
     * both fields are null.
     */
    public final Long getSharedMaxAgeMillis() {
        Long l = this.sharedMaxAgeMillis;
        if (l != null) {
            return TimeUtils.convertMillis(l);
        }
        Integer num = this.sharedMaxAgeSeconds;
        if (num != null) {
            return Long.valueOf(((long) num.intValue()) * 1000);
        }
        return null;
    }

    public final Long getMaxAgeMillis() {
        Long l = this.maxAgeMillis;
        if (l != null) {
            return TimeUtils.convertMillis(l);
        }
        Integer num = this.maxAgeSeconds;
        if (num != null) {
            return Long.valueOf(((long) num.intValue()) * 1000);
        }
        return null;
    }

    public final List getHeaders() {
        return this.headers;
    }
}
