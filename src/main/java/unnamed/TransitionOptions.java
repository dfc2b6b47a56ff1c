/*
 * Stores a Glide TransitionFactory that starts as NoTransition's factory. equals and hashCode
 * depend only on that factory, so options of any subclass with equal factories compare equal.
 * clone makes a shallow copy that shares the same factory.
 */
package unnamed;

import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.util.Util;

public abstract class TransitionOptions implements Cloneable {
    public TransitionFactory transitionFactory;

    public TransitionOptions() {
        this.transitionFactory = NoTransition.getFactory();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TransitionOptions) {
            return Util.bothNullOrEqual(this.transitionFactory, ((TransitionOptions) obj).transitionFactory);
        }
        return false;
    }

    public final TransitionFactory getTransitionFactory() {
        return this.transitionFactory;
    }

    @Override
    public int hashCode() {
        TransitionFactory transitionFactory2 = this.transitionFactory;
        if (transitionFactory2 != null) {
            return transitionFactory2.hashCode();
        }
        return 0;
    }

    @Override
    public final TransitionOptions clone() {
        try {
            TransitionOptions cast = (TransitionOptions) super.clone();
            return cast;
        } catch (CloneNotSupportedException e) {
            // Because the class implements Cloneable, Object.clone does not throw here; the null
            // return is reached only if rethrow returns normally.
            RuntimeThrower.rethrow(e);
            return null;
        }
    }
}
