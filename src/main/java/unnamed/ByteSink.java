/*
 * Abstract destination that subclasses implement to accept len bytes of data starting at offset.
 */
package unnamed;

public abstract class ByteSink {
    public abstract void write(byte[] data, int offset, int len);
}
