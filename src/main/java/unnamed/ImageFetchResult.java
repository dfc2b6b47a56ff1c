/*
 * Immutable value carrying one fetch outcome for Coil: the image, whether it was sampled, and its
 * data source. Equality and hashing cover all three fields.
 */
package unnamed;

import coil3.Image;
import coil3.decode.DataSource;
import coil3.fetch.FetchResult;

public final class ImageFetchResult implements FetchResult {
    public final Image image;
    public final boolean sampled;
    public final DataSource dataSource;

    public ImageFetchResult(Image image, boolean sampled, DataSource dataSource) {
        this.image = image;
        this.sampled = sampled;
        this.dataSource = dataSource;
    }

    public final Image getImage() {
        return this.image;
    }

    public final boolean isSampled() {
        return this.sampled;
    }

    public final DataSource getDataSource() {
        return this.dataSource;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // image is compared through ObjectEquality.areEqual, while dataSource is compared by
        // reference.
        if (!(other instanceof ImageFetchResult) || !ObjectEquality.areEqual(this.image, ((ImageFetchResult) other).image) || this.sampled != ((ImageFetchResult) other).sampled || this.dataSource != ((ImageFetchResult) other).dataSource) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // The fields combine with the usual multiplier of 31. image.hashCode and
        // dataSource.hashCode are called directly, so a null in either throws
        // NullPointerException.
        return (((this.image.hashCode() * 31) + Boolean.hashCode(this.sampled)) * 31) + this.dataSource.hashCode();
    }

    public String toString() {
        return "ImageFetchResult(image=" + this.image + ", isSampled=" + this.sampled + ", dataSource=" + this.dataSource + ")";
    }
}
