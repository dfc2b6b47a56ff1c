/*
 * Keeps one rewindable buffered stream per file name or content URI so the same data can be read
 * several times, plus a shared pool of byte arrays capped at 4 MiB. The open methods return a
 * cached stream rewound with reset, or open, mark and register a new one; clearAll closes and
 * drops every registered stream and empties the pool. getInstance builds the single instance
 * lazily under a lock on the class.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import top.zibin.luban.io.BufferedInputStreamWrap;

public class InputStreamCache {
    public static InputStreamCache instance = null;
    public final HashSet<String> cachedKeys = new HashSet<>();
    public final ConcurrentHashMap<String, BufferedInputStreamWrap> streams = new ConcurrentHashMap<>();

    public final top.zibin.luban.io.LruArrayPool bytePool = new top.zibin.luban.io.LruArrayPool(4 * 1024 * 1024);

    /**
     * A null argument fails the instanceof test and is ignored, and any exception from close is
     * swallowed, so a map lookup result can be passed straight in.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable instanceof Closeable) {
                closeable.close();
            }
        } catch (Exception e) {
            // nothing to handle
        }
    }

    public static InputStreamCache getInstance() {
        if (instance == null) {
            synchronized (InputStreamCache.class) {
                if (instance == null) {
                    instance = new InputStreamCache();
                }
            }
        }

        return instance;
    }

    public void clearAll() {
        for (String key : cachedKeys) {
            closeQuietly(streams.get(key));
            streams.remove(key);
        }
        cachedKeys.clear();
        bytePool.clearMemory();
    }

    /**
     * A hit is rewound to its mark so reading starts from the beginning again; if reset throws,
     * the entry is removed and closed, and the file is opened and cached anew.
     */
    public InputStream openCachedStream(String fileName) {
        try {
            BufferedInputStreamWrap stream = streams.get(fileName);
            if (stream != null) {
                stream.reset();
                return stream;
            } else {
                return cacheFileStream(fileName);
            }
        } catch (Exception e) {
            closeQuietly(streams.remove(fileName));
            return cacheFileStream(fileName);
        }
    }

    public void releaseBytes(byte[] buffer) {
        bytePool.put(buffer);
    }

    public byte[] obtainBytes(int size) {
        return (byte[]) bytePool.get(size, byte[].class);
    }

    public InputStream openUriStream(ContentResolver resolver, Uri uri) {
        try {
            BufferedInputStreamWrap stream = streams.get(uri.toString());
            if (stream != null) {
                stream.reset();
                return stream;
            } else {
                return cacheUriStream(resolver, uri);
            }
        } catch (Exception e) {
            // After a failed rewind, an uncached stream straight from the resolver is returned
            // first; the stale entry is dropped and re-cached only when that fresh open also
            // fails.
            try {
                return resolver.openInputStream(uri);
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            closeQuietly(streams.remove(uri.toString()));
            return cacheUriStream(resolver, uri);
        }

    }

    public final BufferedInputStreamWrap cacheUriStream(ContentResolver resolver, Uri uri) {
        BufferedInputStreamWrap stream = null;
        try {
            stream = new BufferedInputStreamWrap(resolver.openInputStream(uri));
            int availableSize = stream.available();
            //无法获取大小时默认标记8M
            int markSize = availableSize <= 0 ? 8 * 1024 * 1024 : availableSize;
            stream.mark(markSize);
            streams.put(uri.toString(), stream);
            cachedKeys.add(uri.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stream;
    }

    public final BufferedInputStreamWrap cacheFileStream(String fileName) {
        BufferedInputStreamWrap stream = null;
        try {
            stream = new BufferedInputStreamWrap(new FileInputStream(fileName));
            int availableSize = stream.available();
            //无法获取大小时默认标记8M
            int markSize = availableSize <= 0 ? 8 * 1024 * 1024 : availableSize;
            stream.mark(markSize);
            streams.put(fileName, stream);
            cachedKeys.add(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stream;
    }

}
