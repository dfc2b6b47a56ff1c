/*
 * Block parser for a container node kept in codeBlock that decides line by line whether the block
 * goes on. When the block follows a Paragraph or another MarkdownVisitableNode, it marks an
 * enclosing ListBlock as not tight. tryContinue sets the flag that canContain later reads.
 */
package unnamed;

import org.commonmark.parser.block.ParserState;

public class IndentedCodeBlockParser extends AbstractBlockParser {
    public final MarkdownVisitableNode codeBlock = new MarkdownVisitableNode();
    public int indent;
    public boolean followsParagraphOrCode;

    public IndentedCodeBlockParser(int indent) {
        this.indent = indent;
    }

    @Override
    public BlockNode getBlock() {
        return codeBlock;
    }

    @Override
    public BlockContinue tryContinue(ParserState state) {
        if (state.O8〇oO8〇88()) {
            // With no literal yet, the block does not continue across this line.
            if (codeBlock.getLiteral() == null) {
                return BlockContinue.none();
            }
            BlockNode blockNode = state.〇oO().Oo0();
            followsParagraphOrCode = blockNode instanceof Paragraph || blockNode instanceof MarkdownVisitableNode;
            return BlockContinue.atIndex(state.〇o0〇o0());
        }
        if (state.〇O8() >= indent) {
            // Resuming at the current column plus indent skips the block's indentation; for
            // example, column 0 with indent 4 resumes at column 4.
            int column = state.getColumn() + indent;
            return BlockContinue.atColumn(column);
        }
        return BlockContinue.none();
    }

    @Override
    public boolean isContainer() {
        return true;
    }

    @Override
    public boolean canContain(BlockNode block) {
        if (followsParagraphOrCode) {
            BlockNode node = codeBlock.getParent();
            if (node instanceof ListBlock) {
                ListBlock listBlock = (ListBlock) node;
                listBlock.setTight(false);
            }
        }

        return true;
    }
}
