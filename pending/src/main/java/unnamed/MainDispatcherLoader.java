/*
 * Picks the main coroutine dispatcher when the class is first initialized. It loads every
 * MainDispatcherFactory through ServiceLoader, keeps the one with the highest load priority and
 * asks MainDispatcherSupport to build a dispatcher from it and the full factory list. The static
 * block stores the result in dispatcher, so callers read that field. If no factory yields a
 * dispatcher, or anything throws, the result comes from createMissingDispatcher.
 */
package unnamed;

import java.util.List;
import java.util.ServiceLoader;

import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class MainDispatcherLoader {
    public static final MainDispatcherLoader INSTANCE = new MainDispatcherLoader();

    public static final MainDispatcher dispatcher;

    static {
        // 预先读取该配置项，结果不使用
        SettingsReader.getBoolean("kotlinx.coroutines.fast.service.loader", true);
        // INSTANCE is declared above this block, so it is already set when this runs; moving the
        // field below would leave it null here.
        dispatcher = INSTANCE.loadMainDispatcher();
    }

    public final MainDispatcher loadMainDispatcher() {
        try {
            List factories = SequenceUtilsKt.toList(IteratorSequences.asSequence(
                    ServiceLoader.load(MainDispatcherFactory.class,
                            MainDispatcherFactory.class.getClassLoader()).iterator()));

            MainDispatcherFactory bestFactory = null;
            int bestPriority = 0;
            for (Object item : factories) {
                MainDispatcherFactory factory = (MainDispatcherFactory) item;
                int priority = factory.getLoadPriority();
                // The null check lets the first factory win even with a negative priority, and
                // strict greater-than keeps the earliest of equal priorities, e.g. priorities 5, 5
                // select the first.
                if (bestFactory == null || priority > bestPriority) {
                    bestFactory = factory;
                    bestPriority = priority;
                }
            }

            MainDispatcherFactory selected = bestFactory;
            MainDispatcher result = null;
            if (selected != null) {
                result = MainDispatcherSupport.tryCreateDispatcher(selected, factories);
            }
            if (result != null) {
                return result;
            }
            return MainDispatcherSupport.createMissingDispatcher(null, null, 3, null);
        } catch (Throwable t) {
            return MainDispatcherSupport.createMissingDispatcher(t, null, 2, null);
        }
    }
}
