/*
 * Glide resource that wraps one non-null value. It reports that value's runtime class, always
 * gives a size of 1 and releases nothing on recycle.
 */
package unnamed;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public abstract class SimpleResource implements Resource {

    public final Object value;

    public SimpleResource(Object value) {
        // A null value fails here, so get never returns null.
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public Class getResourceClass() {
        return value.getClass();
    }

    @Override
    public final Object get() {
        return value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
        // Do nothing.
    }
}
