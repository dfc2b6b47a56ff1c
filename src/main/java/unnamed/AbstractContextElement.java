/*
 * Base for coroutine context elements that all register under the one shared KEY, so a context
 * holds at most one element of any subclass at a time.
 */
package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/**
 * 抽象 CoroutineContext 元素基类。
 */
public abstract class AbstractContextElement extends AbstractCoroutineContextElement {

    public static final Key2 KEY = new Key2((BaseMarkerB) null);

    protected AbstractContextElement() {
        super(KEY);
    }

    /**
     * CoroutineContext 键。
     */
    public static final class Key2 implements CoroutineContext.Key {

        /**
         * The marker argument is ignored; this only delegates to the no-argument constructor.
         */
        public Key2(BaseMarkerB defaultConstructorMarker) {
            this();
        }

        public Key2() {
        }
    }
}
