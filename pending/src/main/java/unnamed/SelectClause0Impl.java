/*
 * Implements a kotlinx select clause that returns stored functions through the four interface
 * accessors. The clause object, register function and cancellation function come from the
 * constructor, and the cancellation function may be null. The result function is always taken from
 * SelectDefaults.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.selects.SelectClause0;

public final class SelectClause0Impl implements SelectClause0 {
    public final Function3 registerFunction;
    public final Object clauseObject;
    /**
     * The result function is never supplied by the caller; each instance fetches it during field
     * initialization.
     */
    public final Function3 resultFunction = SelectDefaults.defaultResultFunction();
    public final Function3 cancellationFunction;

    public SelectClause0Impl(Object obj, Function3 function3, Function3 function32) {
        this.clauseObject = obj;
        this.registerFunction = function3;
        this.cancellationFunction = function32;
    }

    @Override // kotlinx.coroutines.selects.SelectClause0
    public Object 〇o0〇o0() {
        return this.clauseObject;
    }

    @Override // kotlinx.coroutines.selects.SelectClause0
    public Function3 O8〇oO8〇88() {
        return this.registerFunction;
    }

    @Override // kotlinx.coroutines.selects.SelectClause0
    public Function3 〇O8() {
        return this.resultFunction;
    }

    @Override // kotlinx.coroutines.selects.SelectClause0
    public Function3 〇Ooo() {
        return this.cancellationFunction;
    }

    // Bit 4 of the mask leaves the cancellation function unset.
    public SelectClause0Impl(Object obj, Function3 function3, Function3 function32, int i, DefaultConstructorMarker constructorMarker) {
        // With i = 4, the result of 4 & 4 is nonzero, so function32 is dropped for null; with i =
        // 0 it is passed through.
        this(obj, function3, (i & 4) != 0 ? null : function32);
    }
}
