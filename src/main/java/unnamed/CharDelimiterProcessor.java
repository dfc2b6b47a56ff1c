/*
 * Combines several commonmark delimiter processors that share one character into a single
 * DelimiterProcessor. addProcessor keeps the list ordered from largest to smallest minimum length,
 * findProcessor picks the first entry whose minimum fits the run length, and process and
 * getDelimiterUse forward to that choice.
 */
package unnamed;

import java.util.LinkedList;
import java.util.ListIterator;

import org.commonmark.node.Text;
import org.commonmark.parser.delimiter.DelimiterProcessor;
import org.commonmark.parser.delimiter.DelimiterRun;

public class CharDelimiterProcessor implements DelimiterProcessor {
    public final char delimiterChar;

    public int minLength = 0;
    /**
     * Sorted by descending getMinLength; the last entry's minimum is the value minLength reports.
     */
    public LinkedList<DelimiterProcessor> processors = new LinkedList<>();

    public CharDelimiterProcessor(char delimiterChar) {
        this.delimiterChar = delimiterChar;
    }

    @Override
    public void process(Text opener, Text closer, int delimiterUsed) {
        findProcessor(delimiterUsed)
                .process(opener, closer, delimiterUsed);
    }

    public void addProcessor(DelimiterProcessor processor) {
        int minLength = processor.getMinLength();
        ListIterator iter = processors.listIterator();

        while (iter.hasNext()) {
            DelimiterProcessor p = (DelimiterProcessor) iter.next();
            int pLength = p.getMinLength();
            // Insert before the first processor with a smaller minimum: for minimums [3, 1],
            // adding 2 stops at 1, steps back with previous and yields [3, 2, 1].
            if (minLength > pLength) {
                iter.previous();
                iter.add(processor);
                return;
            }

            if (minLength == pLength) {
                throw new IllegalArgumentException("Cannot add two delimiter processors for char '" + (
                        this).delimiterChar + "' and minimum length " + minLength);
            }
        }

        // Reached only when the new minimum is below every existing one, so it becomes the last
        // entry and sets minLength.
        processors.add(processor);
        this.minLength = minLength;
    }

    public final DelimiterProcessor findProcessor(int delimiterUsed) {
        for (DelimiterProcessor p : processors) {
            if (((DelimiterProcessor) p).getMinLength() <= delimiterUsed) {
                return p;
            }
        }

        // No minimum fits, so fall back to the first processor, which has the largest minimum.
        return (DelimiterProcessor) processors.getFirst();
    }

    @Override
    public int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
        DelimiterProcessor p = findProcessor(opener.length());
        return p.getDelimiterUse(opener, closer);
    }

    @Override
    public char getOpeningCharacter() {
        return delimiterChar;
    }

    @Override
    public int getMinLength() {
        return minLength;
    }

    @Override
    public char getClosingCharacter() {
        return delimiterChar;
    }
}
