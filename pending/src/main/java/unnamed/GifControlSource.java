/*
 * Wraps an upstream byte source and, while handing its bytes to the caller, finds each occurrence
 * of a fixed marker and may rewrite the three bytes that follow it. Bytes pulled from upstream
 * wait in buffer. read fills buffer, walks the marker hits found by indexOfMarker and copies data
 * up to and past each hit. It then tops the result up to the requested count.
 */
package unnamed;

import okio.ByteString;
import okio.Source;

public final class GifControlSource extends o880O808u3007 {

    /**
     * Bytes already pulled from upstream but not yet handed on; each read, ensureBuffered and
     * indexOfMarker call works on it.
     */
    public final ByteSink2 buffer = new ByteSink2();
    public static final Companion COMPANION = new Companion();
    public static final ByteString CONTROL_MARKER = ByteString.〇00oOOo.〇Ooo("0021F904");

    public GifControlSource(Source source) {
        super(source);
    }

    /**
     * True once buffer holds byteCount bytes; otherwise asks upstream for exactly the shortfall
     * and is true only if all of it arrives.
     */
    private final boolean ensureBuffered(long byteCount) {
        long size = this.buffer.size();
        if (size >= byteCount) {
            return true;
        }
        long missing = byteCount - this.buffer.size();
        return super.read(this.buffer, missing) == missing;
    }

    public final long readBuffered(ByteSink2 sink, long j) {
        long readBuffered = this.buffer.read(sink, j);
        return RangeUtils.coerceAtLeast(readBuffered, 0L);
    }

    @Override
    public long read(ByteSink2 sink, long byteCount) {
        ensureBuffered(byteCount);
        // With nothing buffered, a zero request gets 0 and any other request gets -1 to signal end
        // of input.
        if (this.buffer.size() == 0) {
            if (byteCount == 0) {
                return 0L;
            }
            return -1L;
        }
        long total = 0;
        while (true) {
            long offset = indexOfMarker(CONTROL_MARKER);
            if (offset == -1L) {
                break;
            }
            // Copies offset + 4 bytes, so the next search starts past this hit and the checks
            // below look at the bytes that follow it.
            total += readBuffered(sink, offset + 4L);
            // A frame delay below 2 is rewritten to 10, keeping the packed field before it.
            if (ensureBuffered(5L) && this.buffer.getByte(4L) == 0
                    && ((UnsignedBytes.of(this.buffer.getByte(2L)) & 0xff) << 8
                    | UnsignedBytes.of(this.buffer.getByte(1L)) & 0xff) < 2) {
                // Example: head bytes p, 1, 0, x, 0 give 0 << 8 | 1 = 1, so p, 10, 0 go to the
                // sink and the buffer then starts at x.
                sink.writeByte(this.buffer.getByte(0L));
                sink.writeByte(10);
                sink.writeByte(0);
                this.buffer.skip(3L);
                total += 3L;
            }
        }
        if (total < byteCount) {
            total += readBuffered(sink, byteCount - total);
        }
        if (total == 0L) {
            return -1L;
        }
        return total;
    }

    /**
     * A candidate offset from indexOf is accepted only if rangeEquals confirms the whole marker
     * there; otherwise the search resumes one byte later, and -1 means no hit.
     */
    public final long indexOfMarker(ByteString marker) {
        long offset = -1L;
        do {
            offset = this.buffer.indexOf(marker.〇00oOOo(0), offset + 1L);
        } while (offset != -1L && (!ensureBuffered(marker.O8()) || !this.buffer.rangeEquals(offset, marker)));
        return offset;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
