/*
 * Base for packets that hold a flags byte, a tag byte and a payload, which subclasses handle in
 * process.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public abstract class PacketBase {

    public byte flags;
    public byte[] payload;
    public byte tag;

    public abstract void process() throws UnsupportedEncodingException;
}
