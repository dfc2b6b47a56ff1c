package unnamed;

import java.util.Objects;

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
    public char 〇oO() {
        return openingCharacter;
    }

    @Override
    public char 〇Ooo() {
        return closingCharacter;
    }

    @Override
    public void O8〇oO8〇88(TextNode opener, TextNode closer, int delimiterUse) {
        MarkdownNode delNode = new DelimiterNode2(Objects.requireNonNull(opener.getLiteral()));
        MarkdownNode tmp = opener.getNext();

        // Move every node between the opener and the closer into the new node
        while (tmp != null && tmp != closer) {
            // The next sibling is read before the move, so the walk follows the original sibling
            // chain.
            MarkdownNode next = tmp.getNext();
            delNode.appendChild(tmp);
            tmp = next;
        }

        opener.insertAfter(delNode);
    }

    @Override
    public int 〇O8(DelimiterRun opener, DelimiterRun closer) {
        // Both runs need at least minLength. With minLength 2, "===" and "==" use 2, while "=" and
        // "==" use 0.
        return opener.length() >= minLength && closer.length() >= minLength ? minLength : 0;
    }

    @Override
    public int 〇o0〇o0() {
        return minLength;
    }
}
