/*
 * Wraps a ByteString as a path value and answers path questions about it: root, drive letter,
 * segments, last segment, parent, and the path relative to another path. Equality, hashing and
 * ordering all use the wrapped bytes, so two values are equal exactly when their bytes are.
 * Segments are split on both '/' and '\', and the root length from PathInternals.rootLength
 * decides where splitting starts and whether the path is absolute. Resolving against another path
 * goes through PathInternals.resolve. The nested O8u3007oO8u300788 builds values from a String,
 * File or Path, always through PathInternals.parsePath.
 */
package okio;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import unnamed.ArgumentErrors2;
import unnamed.BaseMarkerB;
import unnamed.ByteSink2;
import unnamed.ObjectEquality;
import unnamed.PathInternals;

public final class Oo0 implements Comparable {
	/**
	 * Shared factory instance; O〇80Oo0O uses it to build the "." result.
	 */
	public static final O8u3007oO8u300788 〇o〇0O〇0O = new O8u3007oO8u300788(null);
	/**
	 * Platform separator, used by O〇80Oo0O only when neither path supplies a slash of its own.
	 */
	public static final String 〇〇 = File.separator;
	public final ByteString 〇O;

	public Oo0(ByteString bytes_) {
		this.〇O = bytes_;
	}

	/**
	 * Compares the wrapped bytes, so this order agrees with equals and hashCode.
	 */
	public int O8〇oO8〇88(Oo0 other) {
		return this.〇o0〇o0().compareTo(other.〇o0〇o0());
	}

	/**
	 * With a separator, takes the bytes after the last one; without one, a path that has a drive
	 * letter and an O8() value of 2 yields ByteString.OO〇8 instead of its own bytes.
	 */
	public final ByteString OO〇8() {
		int lastSeparator = PathInternals.lastSlashIndex(this);
		if (lastSeparator != -1) {
			return ByteString.〇0oo0〇o(this.〇o0〇o0(), lastSeparator + 1, 0, 2, null);
		}
		return (this.〇O8O00oo〇() != null && this.〇o0〇o0().O8() == 2) ? ByteString.OO〇8 : this.〇o0〇o0();
	}

	/**
	 * The string is written into a fresh ByteSink2 and turned into a path with toPath(..., false)
	 * before it is resolved against this one.
	 */
	public final Oo0 Oo(String path_) {
		return PathInternals.resolve(this, PathInternals.toPath(new ByteSink2().writeString(path_), false), false);
	}

	public final Oo0 o0o8〇(Oo0 path_) {
		return PathInternals.resolve(this, path_, false);
	}

	public final Oo0 O〇o8ooOo〇(Oo0 normalizedPath, boolean resetDrive) {
		return PathInternals.resolve(this, normalizedPath, resetDrive);
	}

	/**
	 * Default-argument helper: bit 2 of defaultsMask forces resetDrive to false whatever the
	 * caller passed, so a mask of 2 always gives false; the last argument is ignored.
	 */
	public static Oo0 O〇〇〇o(Oo0 self, Oo0 normalizedPath, boolean resetDrive, int defaultsMask, Object unused) {
		if ((defaultsMask & 2) != 0) {
			resetDrive = false;
		}

		return self.O〇o8ooOo〇(normalizedPath, resetDrive);
	}

	/**
	 * Needs equal roots (as returned by 〇oO). It counts the leading segments the two paths share,
	 * then walks up one ".." for each remaining base segment and down through this path's
	 * remaining segments. For example, this = a/b/c and base = a/d share one segment, giving ".."
	 * then "b" then "c", each followed by the chosen separator.
	 */
	public final Oo0 O〇80Oo0O(Oo0 base) {
		if (ObjectEquality.areEqual(this.〇oO(), base.〇oO())) {
			List thisSegment = this.〇O();
			List baseSegments = base.〇O();
			int minSegmentLength = Math.min(thisSegment.size(), baseSegments.size());
			int segmentIndex = 0;

			while (segmentIndex < minSegmentLength &&
					ObjectEquality.areEqual(thisSegment.get(segmentIndex), baseSegments.get(segmentIndex))) {
				++segmentIndex;
			}

			// Only when the shorter segment list is fully matched and both paths give the same
			// O8() value is the result ".".
			if (segmentIndex == minSegmentLength && this.〇o0〇o0().O8() == base.〇o0〇o0().O8()) {
				return O8u3007oO8u300788.〇oO(Oo0.〇o〇0O〇0O, ".", false, 1, null);
			} else if (baseSegments.subList(segmentIndex, baseSegments.size()).indexOf(PathInternals.dotDot()) == -1) {
				// A base of "." leaves this path unchanged.
				if (ObjectEquality.areEqual(base.〇o0〇o0(), PathInternals.dot())) {
					return this;
				} else {
					ByteSink2 output = new ByteSink2();
					ByteString baseFirstSegment = PathInternals.slashOf(base);
					// The separator comes from base first, then from this path, then from the
					// platform separator.
					ByteString diffSegment = baseFirstSegment != null ? baseFirstSegment :
							(baseFirstSegment = PathInternals.slashOf(this)) != null ? baseFirstSegment :
									PathInternals.toSlash(Oo0.〇〇);
					int baseSegmentSize = baseSegments.size();

					for (int currentSegmentIndex = segmentIndex; currentSegmentIndex < baseSegmentSize; ++currentSegmentIndex) {
						output.write(PathInternals.dotDot());
						output.write(diffSegment);
					}

					for (int thisSegmentSize = thisSegment.size(); segmentIndex < thisSegmentSize; ++segmentIndex) {
						output.write((ByteString) thisSegment.get(segmentIndex));
						output.write(diffSegment);
					}

					return PathInternals.toPath(output, false);
				}
			} else {
				ArgumentErrors2.illegalArgument("Impossible relative path to resolve: ", this, " and ", base);
				return null;
			}
		} else {
			ArgumentErrors2.illegalArgument("Paths of different roots cannot be relative to each other: ", this, " and ", base);
			return null;
		}
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Oo0 && ObjectEquality.areEqual(((Oo0) obj).〇o0〇o0(), this.〇o0〇o0());
	}

	@Override
	public int hashCode() {
		return this.〇o0〇o0().hashCode();
	}

	public final boolean isAbsolute() {
		// Any root length other than -1 counts as absolute.
		return PathInternals.rootLength(this) != -1;
	}

	/**
	 * Returns null for ".", "/", "\" and paths ending in "..". Otherwise the position of the last
	 * slash chooses the case: index 2 with a drive letter, index -1 with a drive letter, no slash
	 * at all (gives "."), a slash at index 0, or the general prefix up to the last slash.
	 */
	public final Oo0 oo0〇OO〇O8() {
		if (!ObjectEquality.areEqual(this.〇o0〇o0(), PathInternals.dot()) &&
				!ObjectEquality.areEqual(this.〇o0〇o0(), PathInternals.slash()) &&
				!ObjectEquality.areEqual(this.〇o0〇o0(), PathInternals.backslash()) &&
				!PathInternals.endsWithDotDot(this)) {
			int parentIndex = PathInternals.lastSlashIndex(this);
			if (parentIndex == 2 && this.〇O8O00oo〇() != null) {
				return this.〇o0〇o0().O8() == 3 ? null : new Oo0(ByteString.〇0oo0〇o(this.〇o0〇o0(), 0, 3, 1, null));
			} else if (parentIndex == 1 && this.〇o0〇o0().〇8〇〇00(PathInternals.backslash())) {
				return null;
			} else if (parentIndex == -1 && this.〇O8O00oo〇() != null) {
				return this.〇o0〇o0().O8() == 2 ? null : new Oo0(ByteString.〇0oo0〇o(this.〇o0〇o0(), 0, 2, 1, null));
			} else if (parentIndex == -1) {
				return new Oo0(PathInternals.dot());
			} else if (parentIndex == 0) {
				return new Oo0(ByteString.〇0oo0〇o(this.〇o0〇o0(), 0, 1, 1, null));
			} else {
				return new Oo0(ByteString.〇0oo0〇o(this.〇o0〇o0(), 0, parentIndex, 1, null));
			}
		} else {
			return null;
		}
	}

	public final File toFile() {
		// Both conversions go through toString, so the platform reads the bytes as text.
		return new File(this.toString());
	}

	@Override
	public int compareTo(Object other) {
		return this.O8〇oO8〇88((Oo0) other);
	}

	@Override
	public String toString() {
		return this.〇o0〇o0().o〇0〇OoO();
	}

	public final String 〇00oOOo() {
		return this.OO〇8().o〇0〇OoO();
	}

	public final Path 〇8〇0() {
		Path path = Paths.get(this.toString());
		return path;
	}

	/**
	 * Splitting starts after the root, and one more byte is skipped when that byte is 92 ('\'). A
	 * relative path starts at 0. Bytes after the final separator become a segment only if there
	 * are any, so "a/b/" gives [a, b].
	 */
	public final List<ByteString> 〇O() {
		ArrayList result = new ArrayList();
		int startSegment = PathInternals.rootLength(this);
		if (startSegment == -1) {
			startSegment = 0;
		} else if (startSegment < this.〇o0〇o0().O8() && this.〇o0〇o0().〇00oOOo(startSegment) == 92) {
			++startSegment;
		}

		int segmentOffset = startSegment;

		// split on both '/' (47) and '\' (92)
		for (int pathSize = this.〇o0〇o0().O8(); startSegment < pathSize; ++startSegment) {
			if (this.〇o0〇o0().〇00oOOo(startSegment) == 47 || this.〇o0〇o0().〇00oOOo(startSegment) == 92) {
				result.add(this.〇o0〇o0().〇OO〇〇〇0(segmentOffset, startSegment));
				segmentOffset = startSegment + 1;
			}
		}

		if (segmentOffset < this.〇o0〇o0().O8()) {
			result.add(this.〇o0〇o0().〇OO〇〇〇0(segmentOffset, this.〇o0〇o0().O8()));
		}

		return result;
	}

	/**
	 * A drive letter needs no '/' in the bytes, byte 1 equal to 58 (':') and byte 0 an ASCII
	 * letter; '{' and '[' are the bounds just past 'z' and 'Z'. So "C:\x" gives 'C' and "1:" gives
	 * null.
	 */
	public final Character 〇O8O00oo〇() {
		if (ByteString.〇8〇0(this.〇o0〇o0(), PathInternals.slash(), 0, 2, null) != -1) {
			return null;
		} else if (this.〇o0〇o0().O8() < 2) {
			return null;
		} else if (this.〇o0〇o0().〇00oOOo(1) != 58) {
			return null;
		} else {
			char volume = (char) this.〇o0〇o0().〇00oOOo(0);
			return (volume >= 'a' && volume < '{' || volume >= 'A' && volume < '[') ? (Character) volume : null;
		}
	}

	public final ByteString 〇o0〇o0() {
		return this.〇O;
	}

	public final Oo0 〇oO() {
		// Root bytes up to the root length, or null for a relative path.
		int rootEndIndex = PathInternals.rootLength(this);
		return rootEndIndex == -1 ? null : new Oo0(this.〇o0〇o0().〇OO〇〇〇0(0, rootEndIndex));
	}

	public static final class O8u3007oO8u300788 {
		public O8u3007oO8u300788() {
		}

		public final Oo0 〇Ooo(String path, boolean isAbsolute) {
			return PathInternals.parsePath(path, isAbsolute);
		}

		public final Oo0 O8〇oO8〇88(File file, boolean isAbsolute) {
			String path = file.toString();
			return this.〇Ooo(path, isAbsolute);
		}

		public final Oo0 〇O8(Path path, boolean isAbsolute) {
			return this.〇Ooo(path.toString(), isAbsolute);
		}

		/**
		 * Each default-argument helper here treats bit 1 of defaultsMask as "use the default",
		 * which forces isAbsolute to false; the trailing Object is ignored.
		 */
		public static Oo0 〇oO(O8u3007oO8u300788 factory, String path, boolean isAbsolute, int defaultsMask, Object unused) {
			if ((defaultsMask & 1) != 0) {
				isAbsolute = false;
			}

			return factory.〇Ooo(path, isAbsolute);
		}

		public static Oo0 〇o0〇o0(O8u3007oO8u300788 factory, File file, boolean isAbsolute, int defaultsMask, Object unused) {
			if ((defaultsMask & 1) != 0) {
				isAbsolute = false;
			}

			return factory.O8〇oO8〇88(file, isAbsolute);
		}

		public static Oo0 Oo0(O8u3007oO8u300788 factory, Path path, boolean isAbsolute, int defaultsMask, Object unused) {
			if ((defaultsMask & 1) != 0) {
				isAbsolute = false;
			}

			return factory.〇O8(path, isAbsolute);
		}

		/**
		 * The BaseMarkerB argument is ignored; this only delegates to the no-argument constructor.
		 */
		public O8u3007oO8u300788(BaseMarkerB marker) {
			this();
		}
	}
}
