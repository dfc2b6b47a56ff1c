/*
 * Offers static factories that start from a fresh OptionsBuilder and apply one option: a signature
 * key, a transformation or a resource class to decode.
 */
package unnamed;

import com.bumptech.glide.load.Key;

public class OptionsBuilder extends BaseRequestOptions {
    public static OptionsBuilder withSignature(Key key) {
        return (OptionsBuilder) new OptionsBuilder().signature(key);
    }

    public static OptionsBuilder withTransformation(Transformation2 transformation) {
        return (OptionsBuilder) new OptionsBuilder().transform(transformation);
    }

    public static OptionsBuilder withResourceClass(Class cls) {
        return (OptionsBuilder) new OptionsBuilder().decode(cls);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality also requires the other object to be an OptionsBuilder, while hashCode keeps
        // the base hash, so equal objects still hash alike.
        return (obj instanceof OptionsBuilder) && super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
