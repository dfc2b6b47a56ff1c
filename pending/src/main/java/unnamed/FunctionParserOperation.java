/*
 * A parser step that reads no characters: it hands the output object to the stored action and
 * reports success at the index it was given.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.datetime.internal.format.parser.ParserOperation;

public final class FunctionParserOperation implements ParserOperation {
    public final Function1 action;

    public FunctionParserOperation(Function1 function1) {
        // getClass throws NullPointerException here, so a null action is rejected at construction.
        function1.getClass();
        this.action = function1;
    }

    @Override // kotlinx.datetime.internal.format.parser.ParserOperation
    public Object O8〇oO8〇88(Object output, CharSequence charSequence, int i) {
        charSequence.getClass();
        this.action.invoke(output);
        return ParseResults.Companion.success(i);
    }
}
