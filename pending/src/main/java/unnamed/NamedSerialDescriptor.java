/*
 * Presents another SerialDescriptor under a different serial name. Every element, annotation,
 * kind, nullability and inline query is forwarded to the wrapped delegate, and only getSerialName
 * answers from the stored name. Equality and hashing take both the name and the delegate into
 * account, so two wrappers around the same delegate with different names are unequal. toString
 * goes through DescriptorStrings.describe with this wrapper, so it sees the replaced name.
 */
package unnamed;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class NamedSerialDescriptor implements SerialDescriptor {

    public final String serialName;
    public final SerialDescriptor delegate;

    public NamedSerialDescriptor(String serialName, SerialDescriptor delegate) {
        this.serialName = serialName;
        this.delegate = delegate;
    }

    @Override
    public String getElementName(int index) {
        return delegate.getElementName(index);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NamedSerialDescriptor)) {
            return false;
        }
        NamedSerialDescriptor nsd = (NamedSerialDescriptor) other;
        // A wrapper never equals its bare delegate, because the instanceof check above rejects any
        // other descriptor type.
        return ObjectEquality.areEqual(getSerialName(), nsd.getSerialName())
                && ObjectEquality.areEqual(delegate, nsd.delegate);
    }

    @Override
    public List getAnnotations() {
        return delegate.getAnnotations();
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as name * 31 + delegate; for example, a name hash of 2 and a
        // delegate hash of 5 give 67. A null serialName throws here.
        return getSerialName().hashCode() * 31 + delegate.hashCode();
    }

    @Override
    public boolean isInline() {
        return delegate.isInline();
    }

    @Override
    public String toString() {
        return DescriptorStrings.describe(this);
    }

    @Override
    public boolean isElementOptional(int index) {
        return delegate.isElementOptional(index);
    }

    @Override
    public List getElementAnnotations(int index) {
        return delegate.getElementAnnotations(index);
    }

    @Override
    public int getElementIndex(String name) {
        return delegate.getElementIndex(name);
    }

    @Override
    public boolean isNullable() {
        return delegate.isNullable();
    }

    @Override
    public SealedBase getKind() {
        return delegate.getKind();
    }

    @Override
    public int getElementsCount() {
        return delegate.getElementsCount();
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        return delegate.getElementDescriptor(index);
    }

    @Override
    public String getSerialName() {
        return this.serialName;
    }
}
