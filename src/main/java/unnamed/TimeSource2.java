package unnamed;

/**
 * Abstract type whose subclasses supply a long reading from nanoTime.
 */
public abstract class TimeSource2 {
    public abstract long nanoTime();
}
