/*
 * Recognises Markdown list markers and builds list blocks through commonmark parser interfaces.
 * The nested factory's tryStart reads a marker by way of parseListItem, parseMarker and, for
 * non-bullet characters, parseOrderedMarker. This yields the list node plus the column where item
 * content begins. If the matched parser is already a list of the same type, only an
 * IndentedCodeBlockParser for the new item starts; otherwise a new ListBlockParser opens alongside
 * it. A list starts tight and becomes loose through state that tryContinue updates on each line
 * and canContain reads.
 */
package unnamed;

import org.commonmark.parser.block.BlockParser;
import org.commonmark.parser.block.MatchedBlockParser;
import org.commonmark.parser.block.ParserState;

/**
 * Parses list blocks.
 * <br>
 * See {@link ListBlock} for a node that represents the block.
 */
public class ListBlockParser extends AbstractBlockParser {

    public final ListBlock block;
    /**
     * Set by a blank line and cleared once the list is marked loose; while it is set, itemCount
     * counts the non-blank lines seen since the most recent blank line.
     */
    public boolean inList;
    public int itemCount;

    public ListBlockParser(ListBlock block) {
        this.block = block;
    }

    @Override
    public BlockNode getBlock() {
        return block;
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    /**
     * Never ends the list: every line continues at the current index. A blank line resets
     * itemCount to 0, so exactly one later non-blank line leaves it at 1.
     */
    @Override
    public BlockContinue tryContinue(ParserState state) {
        if (state.isBlank()) {
            inList = true;
            itemCount = 0;
        } else if (inList) {
            itemCount++;
        }
        return BlockContinue.at(state.getIndex());
    }

    /**
     * Accepts only MarkdownVisitableNode children. Trace: a blank line sets inList with itemCount
     * 0, and the next line raises itemCount to 1; if that line adds a child, the list becomes
     * loose. If a second non-blank line comes first, itemCount is 2 and the list stays tight.
     */
    @Override
    public boolean canContain(BlockNode node) {
        if (node instanceof MarkdownVisitableNode) {
            if (inList && itemCount == 1) {
                block.setTight(false);
                inList = false;
            }

            return true;
        }

        return false;
    }

    public static class ListBlockParserFactory extends AbstractBlockParserFactory {

        @Override
        public BlockStart tryStart(ParserState state, MatchedBlockParser matchedBlockParser) {
            BlockParser matched = matchedBlockParser.getMatchedBlockParser();
            if (state.getIndent() >= Tabs.CODE_BLOCK_INDENT) {
                return BlockStart.none();
            }

            int markerIndex = state.getNextNonSpaceIndex();
            // markerColumn is the visual column of the marker, the current column plus
            // indentation; parseListItem measures the content column from it.
            int markerColumn = state.getColumn() + state.getIndent();
            // Non-null paragraph content means this item would interrupt an open paragraph, which
            // parseListItem restricts.
            boolean inParagraph = matchedBlockParser.getParagraphContent() != null;
            ItemMatch match = tryParseListItem(state.getLine(), markerIndex, markerColumn, inParagraph);
            if (match == null) {
                return BlockStart.none();
            }

            ListBlock listBlock = match.block;
            int newColumn = match.index;
            IndentedCodeBlockParser codeBlockParser = new IndentedCodeBlockParser(newColumn - state.getColumn());

            // The same bullet character or the same ordered delimiter continues the open list with
            // a new item. By contrast, '-' then '+', or '1.' then '2)', start a separate list.
            if (matched instanceof ListBlockParser && matchesListType((ListBlock) matched.getBlock(), listBlock)) {
                return BlockStart.of(codeBlockParser).atColumn(newColumn);
            } else {
                ListBlockParser listBlockParser = new ListBlockParser(listBlock);
                listBlock.setTight(true);
                // We start out with assuming a list is tight. If we find a blank line, we set it to loose later.
                return BlockStart.of(listBlockParser, codeBlockParser).atColumn(newColumn);
            }
        }
    }

    public static boolean objectsEqual(Object o1, Object o2) {
        if (o1 == null) return o2 == null;
        return o1.equals(o2);
    }

    public static boolean isSameListType(ListBlock a, ListBlock b) {
        if (a instanceof CharNode && b instanceof CharNode) {
            return objectsEqual(((CharNode) a).getCharacter(), ((CharNode) b).getCharacter());
        } else if (a instanceof OrderedListBlock && b instanceof OrderedListBlock) {
            return objectsEqual(((OrderedListBlock) a).getDelimiter(), ((OrderedListBlock) b).getDelimiter());
        }
        return false;
    }

    /**
     * index holds the column where item content starts, whereas MarkerMatch.index is the character
     * index just past the marker.
     */
    public static class ItemMatch {
        public final ListBlock block;
        public final int index;

        public ItemMatch(ListBlock block, int index) {
            this.block = block;
            this.index = index;
        }
    }

    /**
     * Result of parsing the marker of a list item.
     */
    public static class MarkerMatch {
        public final ListBlock block;
        public final int index;

        public MarkerMatch(ListBlock block, int index) {
            this.block = block;
            this.index = index;
        }
    }

    /**
     * An index at or past the end of the line counts as whitespace, so a marker that ends the line
     * still qualifies.
     */
    public static boolean isSpaceOrEnd(CharSequence line, int index) {
        if (index < line.length()) {
            switch (line.charAt(index)) {
                case ' ':
                case '\t':
                    return true;
                default:
                    return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Example: "12. x" read from index 0 counts two digits and meets '.' at index 2 followed by a
     * space, so it returns start 12, delimiter '.' and index 3. More than nine digits, a missing
     * delimiter, or a delimiter without whitespace after it gives null. The nine-digit cap keeps
     * parseInt within int range.
     */
    public static MarkerMatch parseOrderedMarker(CharSequence line, int index) {
        int digits = 0;

        int length = line.length();
        loop: for (int i = index; i < length; i++) {
            char c = line.charAt(i);
            switch (c) {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                case '8':
                case '9':
                    digits++;
                    if (digits > 9) {
                        return null;
                    }
                    break;
                case ')':
                case '.':
                    if (digits >= 1 && isSpaceOrEnd(line, i + 1)) {
                        String number = line.subSequence(index, i).toString();
                        OrderedListBlock orderedListBlock = new OrderedListBlock();
                        orderedListBlock.setStartNumber(Integer.parseInt(number));
                        orderedListBlock.setDelimiter(c);
                        return new MarkerMatch(orderedListBlock, i + 1);
                    } else {
                        return null;
                    }
                default:
                    break loop;
            }
        }
        return null;
    }

    /**
     * The character at index is read without a bounds check, so index must lie inside line.
     */
    public static MarkerMatch parseMarker(CharSequence line, int index) {
        char c = line.charAt(index);
        switch (c) {
            case '*':
            case '-':
            case '+':
                if (isSpaceOrEnd(line, index + 1)) {
                    CharNode charNode = new CharNode();
                    charNode.setCharacter(c);
                    return new MarkerMatch(charNode, index + 1);
                } else {
                    return null;
                }
            default:
                return parseOrderedMarker(line, index);
        }
    }

    public static ItemMatch parseListItem(CharSequence line, int markerIndex, int markerColumn, boolean inParagraph) {
        MarkerMatch markerMatch = parseMarker(line, markerIndex);
        if (markerMatch == null) {
            return null;
        }

        // Example: "-   foo" with its marker at column 0 gives markerLength 1 and indentColumn 1,
        // and three spaces move newColumn to 4. A tab advances newColumn to the next tab stop
        // instead.
        int markerLength = markerMatch.index - markerIndex;
        int indentColumn = markerColumn + markerLength;
        int newColumn = indentColumn;
        boolean reachedContent = false;
        int length = line.length();
        for (int i = markerMatch.index; i < length; i++) {
            char c = line.charAt(i);
            if (c == '\t') {
                newColumn += Tabs.columnsToNextTab(newColumn);
            } else if (c == ' ') {
                newColumn++;
            } else {
                reachedContent = true;
                break;
            }
        }

        if (inParagraph) {
            // If the list item is ordered, the start number must be 1 to interrupt a paragraph.
            if (markerMatch.block instanceof OrderedListBlock && ((OrderedListBlock) markerMatch.block).getStartNumber() != 1) {
                return null;
            }
            // Empty items can not interrupt a paragraph.
            if (!reachedContent) {
                return null;
            }
        }

        // With no content, as in a bare "1." at column 0, the content column is 0 + 2 + 1 = 3. The
        // same one-space rule applies when the whitespace after the marker exceeds
        // CODE_BLOCK_INDENT columns.
        if (!reachedContent || (newColumn - indentColumn) > Tabs.CODE_BLOCK_INDENT) {
            // If this line is blank or has a code block, default to 1 space after marker
            return new ItemMatch(markerMatch.block, markerColumn + markerLength + 1);
        } else {
            return new ItemMatch(markerMatch.block, newColumn);
        }
    }

    public static boolean matchesListType(ListBlock block, ListBlock otherBlock) {
        return ListBlockParser.isSameListType(block, otherBlock);
    }

    public static ItemMatch tryParseListItem(CharSequence line, int markerIndex, int markerColumn, boolean inParagraph) {
        return parseListItem(line, markerIndex, markerColumn, inParagraph);
    }
}
