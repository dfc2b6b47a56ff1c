package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Charsets the code encodes text with. */
public final class CharsetConstants {
    public static final Charset UTF_8 = StandardCharsets.UTF_8;
    /** The charset that byte limits are counted in. */
    public static final Charset CHARSET = UTF_8;
}
