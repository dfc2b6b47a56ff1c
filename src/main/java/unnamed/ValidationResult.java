/*
 * Image check outcome, with an abstract base and three nested final subclasses that each expose a
 * shared INSTANCE. Equality depends only on the subclass, each subclass has a fixed hash code, and
 * toString gives the bare subclass name.
 */
package unnamed;

/**
 * Outcome of checking an image before it is used.
 */
public abstract class ValidationResult {

    /**
     * The marker argument is ignored; each subclass calls this overload with null.
     */
    public ValidationResult(BaseMarkerB marker) {
        this();
    }

    public ValidationResult() {}

    /** The image has an aspect ratio that is not accepted. */
    public static final class IncorrectAspectRatio extends ValidationResult {
        /**
         * Shared instance. Because equals accepts any IncorrectAspectRatio, other instances made
         * through the public constructor still compare equal to it.
         */
        public static final ValidationResult.IncorrectAspectRatio INSTANCE = new ValidationResult.IncorrectAspectRatio();

        public IncorrectAspectRatio() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            // The type alone decides equality, since the class has no fields.
            if (!(other instanceof ValidationResult.IncorrectAspectRatio)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed constant keeps hashCode consistent with the type-only equals.
            return -840166521;
        }

        @Override
        public String toString() {
            return "IncorrectAspectRatio";
        }
    }

    /** The image is too large. */
    public static final class TooLarge extends ValidationResult {
        /**
         * Follows the same pattern as IncorrectAspectRatio: one shared instance, type-only
         * equality and a fixed hash code.
         */
        public static final ValidationResult.TooLarge INSTANCE = new ValidationResult.TooLarge();

        public TooLarge() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ValidationResult.TooLarge)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 1296262560;
        }

        @Override
        public String toString() {
            return "TooLarge";
        }
    }

    /** when everything is good */
    public static final class Valid extends ValidationResult {
        /**
         * Created once during static initialization, like the other two instances.
         */
        public static final ValidationResult.Valid INSTANCE = new ValidationResult.Valid();

        public Valid() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ValidationResult.Valid)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return 250597187;
        }

        @Override
        public String toString() {
            return "Valid";
        }
    }
}
