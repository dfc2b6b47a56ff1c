/*
 * Immutable pair of a URL list and a starting index with value equality: two requests are equal
 * when their lists are equal and their indices match.
 */
package unnamed;

import java.util.List;

public final class PreviewRequest {
    public static final int $stable;
    public final List urls;
    public final int initialIndex;

    static {
        $stable = 8;
    }

    /**
     * The index is not checked against the list, so an index of 5 with a three-item list is
     * accepted as is.
     */
    public PreviewRequest(List list, int i) {
        this.urls = list;
        this.initialIndex = i;
    }
    public final List getUrls() {
        return this.urls;
    }
    public final int getInitialIndex() {
        return this.initialIndex;
    }
    @Override
    public boolean equals(Object
other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PreviewRequest)) {
            return false;
        }
        PreviewRequest that = (PreviewRequest) other;
        if (!ObjectEquality.areEqual(this.urls, that.urls)) {
            return false;
        }
        if (this.initialIndex != that.initialIndex) {
            return false;
        }
        return true;
    }
    @Override
    public int hashCode() {
        // The list's hash times 31 plus the index; for example, a list hash of 10 and index 2 give
        // 312. urls.hashCode() throws NullPointerException if urls is null.
        return (this.urls.hashCode() * 31) + Integer.hashCode(this.initialIndex);
    }
    @Override
    public String toString() {
        return "PreviewRequest(urls=" + this.urls + ", initialIndex=" + this.initialIndex + ")";
    }
}
