/*
 * Guards a replaceable TileImageCache with an on/off switch. Tile reads and writes reach the cache
 * only when one is set and disabled is false; otherwise they return null without touching it.
 */
package unnamed;

import com.github.panpf.zoomimage.subsampling.TileImage;
import com.github.panpf.zoomimage.subsampling.TileImageCache;

public final class TileCacheController {

    public TileImageCache cache;
    public boolean disabled;

    public final void setCache(TileImageCache tileImageCache) {
        this.cache = tileImageCache;
    }

    public final TileImageCache getCache() {
        return this.cache;
    }

    public final boolean isDisabled() {
        return this.disabled;
    }

    public final void setDisabled(boolean z) {
        this.disabled = z;
    }

    public final TileImage getTile(String key) {
        if (this.disabled || this.cache == null) {
            return null;
        }
        TileImageCache tileImageCache = this.cache;
        return tileImageCache.get(key);
    }

    /**
     * Returns whatever the cache's put returns. A null result can therefore mean a disabled or
     * missing cache, or a null from the cache itself.
     */
    public final TileImage putTile(String key, TileImage tileImage, String imageUri, ImageInfo imageInfo) {
        if (this.disabled || this.cache == null) {
            return null;
        }
        TileImageCache tileImageCache = this.cache;
        return tileImageCache.put(key, tileImage, imageUri, imageInfo);
    }
}
