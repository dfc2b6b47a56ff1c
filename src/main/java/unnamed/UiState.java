/*
 * A set of four UI states: Idle and Loading carry nothing and each offer a shared INSTANCE,
 * Success wraps one value, and Error wraps a code, a message and arbitrary data. The two
 * data-carrying states compare, hash and print by their fields, while the two empty ones compare
 * by type alone.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class UiState {
    /**
     * The marker parameter is ignored; subclasses call this form with null, and it simply
     * delegates to the no-arg constructor.
     */
    public UiState(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }

    public UiState() {
    }

    public static final class ErrorState extends UiState {
        public final int code;
        public final String msg;
        public final Object data;

        public ErrorState(int code, String msg, Object data) {
            super(null);
            this.code = code;
            this.msg = msg;
            this.data = data;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ErrorState)) {
                return false;
            }
            ErrorState errorState = (ErrorState) other;
            // Fields are compared in the order code, msg, data, returning false at the first
            // difference; the two object fields go through ObjectEquality.areEqual.
            if (this.code != errorState.code) {
                return false;
            }
            if (!ObjectEquality.areEqual(this.msg, errorState.msg)) {
                return false;
            }
            if (!ObjectEquality.areEqual(this.data, errorState.data)) {
                return false;
            }
            return true;
        }

        public final int getCode() {
            return this.code;
        }

        public final String getMsg() {
            return this.msg;
        }

        /**
         * Returns the same field as getMsg under a second name.
         */
        public final String getMessage() {
            return this.msg;
        }

        /** The server's reason code, when the error was posted with one as its data. */
        public final String getReason() {
            // Any data that is not a String, including null, yields null.
            return this.data instanceof String ? (String) this.data : null;
        }

        @Override
        public int hashCode() {
            // Uses the usual multiply-by-31 mix with null fields counted as 0, e.g. code 1 with
            // null msg and null data gives (1*31+0)*31+0 = 961.
            int hashCode = Integer.hashCode(this.code) * 31;
            String str = this.msg;
            int iHashCode = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
            Object data = this.data;
            return iHashCode + (data != null ? data.hashCode() : 0);
        }

        @Override
        public String toString() {
            // Prints as Error(...), not under the class name.
            return "Error(code=" + this.code + ", msg=" + this.msg + ", data=" + this.data + ")";
        }

        public final Object getData() {
            return this.data;
        }
    }

    public static final class IdleState extends UiState {
        /**
         * The constructor is public, so more instances can exist; equals accepts any IdleState,
         * and the constant hashCode keeps them all consistent.
         */
        public static final UiState.IdleState INSTANCE = new UiState.IdleState();

        public IdleState() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return !(other instanceof UiState.IdleState) ? false : true;
        }

        @Override
        public int hashCode() {
            return 508102199;
        }

        @Override
        public String toString() {
            return "Idle";
        }
    }

    public static final class SuccessState extends UiState {
        public final Object data;

        public SuccessState(Object obj) {
            super(null);
            this.data = obj;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof SuccessState)) {
                return false;
            }
            // Only data decides equality, so two SuccessStates holding equal data are
            // interchangeable.
            if (!ObjectEquality.areEqual(this.data, ((SuccessState) other).data)) {
                return false;
            }
            return true;
        }

        public final Object getData() {
            return this.data;
        }

        @Override
        public int hashCode() {
            // Null data hashes to 0, which matches the equality of two SuccessStates holding null.
            Object obj = this.data;
            if (obj == null) {
                return 0;
            }
            return obj.hashCode();
        }

        @Override
        public String toString() {
            return "Success(data=" + this.data + ")";
        }
    }

    public static final class LoadingState extends UiState {
        /**
         * As with IdleState, a shared INSTANCE exists, but equality goes by type, so a separately
         * built LoadingState still equals it.
         */
        public static final UiState.LoadingState INSTANCE = new UiState.LoadingState();

        public LoadingState() {
            super(null);
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            return !(other instanceof UiState.LoadingState) ? false : true;
        }

        @Override
        public int hashCode() {
            // The hash is constant because all LoadingStates are equal.
            return 80239609;
        }

        @Override
        public String toString() {
            return "Loading";
        }
    }
}
