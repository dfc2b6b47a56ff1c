/*
 * Immutable pair of a duration and an interval, with shared DEFAULT (200, 8) and ZERO (0, 8)
 * instances. The Companion and the static getter both return the same DEFAULT object, and equality
 * and hashing use both fields.
 */
package unnamed;

public final class TileAnimationSpec {
    public static final Companion Companion = new Companion(null);
    public static final TileAnimationSpec DEFAULT = new TileAnimationSpec(200L, 8L);
    public static final TileAnimationSpec ZERO = new TileAnimationSpec(0L, 8L);
    public final long duration;
    public final long interval;

    public static final class Companion {
        public Companion() {
        }

        /**
         * The argument is ignored; this overload only delegates to the no-argument constructor.
         */
        public Companion(BaseMarkerB baseMarkerB) {
            this();
        }

        public final TileAnimationSpec getDefault() {
            return TileAnimationSpec.getDefaultSpec();
        }
    }

    public TileAnimationSpec(long j, long j2) {
        this.duration = j;
        this.interval = j2;
    }

    public static final TileAnimationSpec getDefaultSpec() {
        return DEFAULT;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TileAnimationSpec)) {
            return false;
        }
        TileAnimationSpec tileAnimationSpec = (TileAnimationSpec) obj;
        return this.duration == tileAnimationSpec.duration && this.interval == tileAnimationSpec.interval;
    }

    public final long getDuration() {
        return this.duration;
    }

    public final long getInterval() {
        return this.interval;
    }

    @Override
    public int hashCode() {
        // Long.hashCode of a small non-negative value is that value, so DEFAULT hashes to 200 * 31
        // + 8 = 6208.
        return (Long.hashCode(this.duration) * 31) + Long.hashCode(this.interval);
    }

    @Override
    public String toString() {
        return "TileAnimationSpec(duration=" + this.duration + ", interval=" + this.interval + ")";
    }
}
