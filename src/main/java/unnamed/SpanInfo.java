/*
 * Immutable start and end positions as longs plus an int of flags, read through getters; no
 * ordering between start and end is enforced.
 */
package unnamed;

/**
 * Span 信息数据类
 */
public final class SpanInfo {
    public final long start;
    public final long end;
    public final int flags;
    
    public SpanInfo(long start, long end, int flags) {
        this.start = start;
        this.end = end;
        this.flags = flags;
    }

    public final long getEnd() {
        return this.end;
    }

    public final long getStart() {
        return this.start;
    }

    public final int getFlags() {
        return this.flags;
    }
}
