/*
 * An empty abstract base type declaring no members or state.
 */
package unnamed;

public abstract class ServiceBase {}
