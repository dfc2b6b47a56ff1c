/*
 * Recognizes a line made of one repeated break character and turns it into a single-line block
 * holding a CustomNode. The Factory tests the line from the state's current index with
 * scanThematicBreak and, on a match, starts the parser at the end of the line. tryContinue never
 * continues, so each block covers exactly one line.
 */
package unnamed;

import org.commonmark.parser.block.MatchedBlockParser;
import org.commonmark.parser.block.ParserState;

public class ThematicBreakParser extends AbstractBlockParser {
    public final CustomNode thematicBreak = new CustomNode();

    public static boolean scanThematicBreak(CharSequence line, int index) {
        int length = line.length();
        int dashCount = 0;
        int underScoreCount = 0;
        int asteriskCount = 0;

        for(int i = index; i < length; ++i) {
            switch(line.charAt(i)) {
                case '\t':
                case ' ':
                    break;
                case '*':
                    ++asteriskCount;
                    break;
                case '-':
                    ++dashCount;
                    break;
                case '_':
                    ++underScoreCount;
                    break;
                default:
                    // Any other character, even one in the middle of the run, rules out a break.
                    return false;
            }
        }

        // Needs at least three of one kind and none of the other two: "- - -" and "***" match,
        // while "-*-" and "--" do not.
        return dashCount >= 3 && underScoreCount == 0 && asteriskCount == 0 || underScoreCount >= 3 && dashCount == 0 && asteriskCount == 0 || asteriskCount >= 3 && dashCount == 0 && underScoreCount == 0;
    }

    public static boolean isThematicBreak(CharSequence line, int index) {
        return scanThematicBreak(line, index);
    }

    @Override
    public BlockNode getBlock() {
        return thematicBreak;
    }

    @Override
    public BlockContinue tryContinue(ParserState state) {
        return BlockContinue.none();
    }

    public static class Factory extends AbstractBlockParserFactory {
        @Override
        public BlockStart tryStart(ParserState state, MatchedBlockParser matchedBlockParser) {
            // When 〇O8() on the state is 4 or more, no break starts on this line.
            if (state.〇O8() >= 4) {
                return BlockStart.none();
            } else {
                int index = state.〇o0〇o0();
                CharSequence line = state.〇Ooo();
                if (ThematicBreakParser.isThematicBreak(line, index)) {
                    return BlockStart.of(new ThematicBreakParser()).atIndex(line.length());
                }

                return BlockStart.none();
            }
        }
    }
}
