/*
 * Pairs a heap dump's random-access source and header with an in-memory index built once from its
 * records, so graphs can be opened later without scanning the records again. Companion.create
 * reads the records to build the index, and openGraph then combines all three into a heap graph.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.util.Set;

import shark.CloseableHeapGraph;
import shark.DualSourceProvider;
import shark.HprofHeapGraph;
import shark.RandomAccessSourceProvider;
import shark.internal.HprofInMemoryIndex;

public final class IndexedHeapDump {
    public static final Companion Companion = new Companion(null);

    public final DumpHeader header;
    public final HprofInMemoryIndex index;
    public final RandomAccessSourceProvider sourceProvider;

    public IndexedHeapDump(RandomAccessSourceProvider sourceProvider, DumpHeader header, HprofInMemoryIndex index) {
        this.sourceProvider = sourceProvider;
        this.header = header;
        this.index = index;
    }

    /**
     * Each call opens a fresh reader from the source provider and header and wraps it with the
     * stored index in a new HprofHeapGraph, so every call returns a separate graph.
     */
    public final CloseableHeapGraph openGraph() throws FileNotFoundException {
        return new HprofHeapGraph(this.header, HeapDumpReader.Companion.open(this.sourceProvider, this.header), this.index);
    }

    public IndexedHeapDump(RandomAccessSourceProvider sourceProvider, DumpHeader header, HprofInMemoryIndex index, BaseMarkerB marker) {
        this(sourceProvider, header, index);
    }

    public static final class Companion {
        public Companion() {
        }

        public final IndexedHeapDump create(DualSourceProvider sourceProvider, DumpHeader header, HeaderParser hprofHeaderParser, Set indexedGcRootTypes) throws FileNotFoundException {
            // Calling getClass on these three arguments throws NullPointerException for a null;
            // hprofHeaderParser is not checked.
            sourceProvider.getClass();
            header.getClass();
            indexedGcRootTypes.getClass();
            RecordReader recordsInput = RecordReader.Companion.fromHeader(sourceProvider, header);
            return new IndexedHeapDump(sourceProvider, header, HprofInMemoryIndex.O〇o8ooOo〇.〇O8(recordsInput, header, hprofHeaderParser, indexedGcRootTypes), null);
        }

        public Companion(BaseMarkerB marker) {
            this();
        }
    }
}
