/*
 * Carries a Coil fetch outcome in three final fields: an image source, an optional MIME type and
 * the data source it came from. It provides field-wise equality, hashing and a readable toString.
 */
package unnamed;

import coil3.decode.DataSource;
import coil3.decode.ImageSource;
import coil3.fetch.FetchResult;
import kotlin.jvm.internal.Intrinsics;

public final class SourceFetchResult implements FetchResult {
    public final ImageSource source;
    public final String mimeType;
    public final DataSource dataSource;

    public SourceFetchResult(ImageSource source2, String mimeType2, DataSource dataSource2) {
        this.source = source2;
        this.mimeType = mimeType2;
        this.dataSource = dataSource2;
    }

    public final ImageSource getSource() {
        return this.source;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final DataSource getDataSource() {
        return this.dataSource;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SourceFetchResult)) {
            return false;
        }
        SourceFetchResult other = (SourceFetchResult) obj;
        // The data source is compared by reference, which works as value equality because Coil's
        // DataSource is an enum. The source and MIME type go through null-aware equality.
        if (!Intrinsics.areEqual(this.source, other.source) || !Intrinsics.areEqual(this.mimeType, other.mimeType) || this.dataSource != other.dataSource) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier hash. With source hashing to 1, a null MIME type and a data source
        // hashing to 2, the result is (1*31 + 0)*31 + 2 = 963. Only mimeType is null-checked, so
        // source and dataSource must be non-null here.
        int result = this.source.hashCode();
        int i = result * 31;
        String str = this.mimeType;
        return ((i + (str == null ? 0 : str.hashCode())) * 31) + this.dataSource.hashCode();
    }

    @Override
    public String toString() {
        ImageSource source2 = this.source;
        String str = this.mimeType;
        DataSource dataSource2 = this.dataSource;
        return "SourceFetchResult(source=" + source2 + ", mimeType=" + str + ", dataSource=" + dataSource2 + ")";
    }
}
