/*
 * Resets the packet to tag 2, an empty payload and zero flags.
 */
package unnamed;

public final class DefaultState extends PacketBase {
    @Override
    public void process() {
        this.tag = 2;
        this.payload = new byte[0];
        this.flags = 0;
    }
}
