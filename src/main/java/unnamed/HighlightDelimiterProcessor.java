/*
 * Commonmark delimiter processor that wraps the text between a matching opener and closer in a
 * DelimiterNode2. getDelimiterUse decides how many delimiter characters a pair consumes. process
 * then builds the wrapping node from the opener's literal and moves in the nodes between the two.
 */
package unnamed;

import java.util.Objects;

import org.commonmark.node.Node;
import org.commonmark.node.Text;
import org.commonmark.parser.delimiter.DelimiterProcessor;
import org.commonmark.parser.delimiter.DelimiterRun;

public final class HighlightDelimiterProcessor implements DelimiterProcessor {
    public final char openingCharacter;
    public final char closingCharacter;
    public final int minLength;

    public HighlightDelimiterProcessor(char openingCharacter, char closingCharacter, int minLength) {
        this.openingCharacter = openingCharacter;
        this.closingCharacter = closingCharacter;
        this.minLength = minLength;
    }

    @Override
    public char getOpeningCharacter() {
        return openingCharacter;
    }

    @Override
    public char getClosingCharacter() {
        return closingCharacter;
    }

    @Override
    public void process(Text opener, Text closer, int delimiterUse) {
        Node delNode = new DelimiterNode2(Objects.requireNonNull(opener.getLiteral()));
        Node tmp = opener.getNext();

        // Move every node between the opener and the closer into the new node
        while (tmp != null && tmp != closer) {
            // The next sibling is read first because appendChild unlinks tmp from its current
            // position.
            Node next = tmp.getNext();
            delNode.appendChild(tmp);
            tmp = next;
        }

        opener.insertAfter(delNode);
    }

    @Override
    public int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
        // Both runs must be at least minLength long, and exactly minLength characters are used:
        // with 2, runs of 3 and 2 use 2, while a run of 1 gives 0.
        return opener.length() >= minLength && closer.length() >= minLength ? minLength : 0;
    }

    @Override
    public int getMinLength() {
        return minLength;
    }
}
