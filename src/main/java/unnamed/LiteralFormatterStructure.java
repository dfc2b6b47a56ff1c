/*
 * Formats by appending one fixed string to the output, whatever data is given; a checked exception
 * from append escapes unwrapped through sneakyThrow, since format declares none.
 */
package unnamed;

import kotlinx.datetime.internal.format.formatter.FormatterStructure;

public final class LiteralFormatterStructure implements FormatterStructure {
    public final String text;

    public LiteralFormatterStructure(String str) {
        str.getClass();
        this.text = str;
    }

    @Override 
    public void format(Object data, Appendable appendable, boolean z) {
        try {
            appendable.getClass();
            appendable.append(this.text);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; its return type only lets this line read as a throw, so
            // the compiler sees the block end here.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from append without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
