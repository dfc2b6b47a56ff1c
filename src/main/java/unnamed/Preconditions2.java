/*
 * Always throws IllegalStateException with message, number and value joined without separators, so
 * "index ", 3, "x" gives "index 3x".
 */
package unnamed;

public final class Preconditions2 {
	
	public static final void fail(String message, int number, Object value) {
		StringBuilder sb = new StringBuilder(message);
		sb.append(number);
		sb.append(value);
		throw new IllegalStateException(sb.toString());
	}
}
