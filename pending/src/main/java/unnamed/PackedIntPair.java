/*
 * Wraps two 32-bit ints packed into one long; static helpers take the raw long, and the instance
 * methods forward to them with the stored field.
 */
package unnamed;

public final class PackedIntPair {
	public final long packed;

	public PackedIntPair(long packed) {
		this.packed = packed;
	}

	public static final Companion COMPANION = new Companion(null);

	public static final class Companion {
		public Companion() { }

		public final long getZero() {
			return PackedIntPair.getZero();
		}
		
		public Companion(BaseMarkerB b) { this(); }
	}

	public static final long ZERO = PackedSizes.pack(0, 0);

	public static final long getZero() { return ZERO; }

	public boolean equals(Object other) {
		return equals(packed, other);
	}
	
	public int hashCode() {
		return hashCode$impl(packed);
	}

	public String toString() {
		return toString(packed);
	}

	// 高32位
	public static final int high(long $this) {
		// The arithmetic shift keeps the sign, so a packed value of -1 gives -1.
		return (int) ($this >> 32);
	}

	// 低32位
	public static final int low(long $this) {
		// The cast turns a low half of 0xFFFFFFFF into -1, so low can be negative.
		return (int) ($this & 0xffffffffL);
	}

	public static long toLong(long v) {
		return v;
	}

	public static final boolean equalsLong(long p0, long p1) {
		return p0 == p1;
	}

	public static boolean equals(long $this, Object other) {
		// Only another wrapper can match; a boxed Long with the same bits returns false.
		if (other instanceof PackedIntPair) {
			long otherPacked = ((PackedIntPair)other).getPacked();
			
			return $this == otherPacked;
		}
		
		return false;
	}

	public static int hashCode$impl(long $this) {
		return Long.hashCode($this);
	}

	public static String toString(long $this) {
		// For example, packed 0x0000000300000005L prints as (3, 5).
		return "(" + high($this) + ", " + low($this) + ")";
	}
	
	public static final PackedIntPair fromPacked(long packed) {
		return new PackedIntPair(packed);
	}
	
	public final long getPacked() { return packed; }
}
