/*
 * Abstract handler that consumes a JsonInputReader; implementations supply handle.
 */
package unnamed;

public abstract class EventHandler {
    
    // 保存单例实例
    public static EventHandler instance;
    
    public abstract void handle(JsonInputReader reader);
}
