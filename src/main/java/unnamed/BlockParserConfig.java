/*
 * Holds the block parsers to start plus the position details set through the fluent BlockStart
 * calls. Each setter stores its value and returns the same instance, so the calls chain, and the
 * getters read the values back.
 */
package unnamed;

import org.commonmark.parser.block.BlockParser;
import org.commonmark.parser.block.BlockStart;

public class BlockParserConfig extends BlockStart {

    /**
     * Stays -1 until atColumn is called, and offset stays -1 until atIndex is called, so -1 means
     * the position was never set.
     */
    public int indent = -1;
    public int offset = -1;
    public boolean finished = false;

    public final BlockParser[] parsers;



    public BlockParserConfig(BlockParser... parsers) {
        this.parsers = parsers;
    }
    @Override
    public BlockStart atIndex(int offset) {
        this.offset = offset;
        return this;
    }

    public BlockParser[] getParsers() {
        return parsers;
    }
    public int getOffset() {
        return offset;
    }
    @Override
    public BlockStart atColumn(int indent) {
        this.indent = indent;
        return this;
    }
    @Override
    public BlockStart replaceActiveBlockParser() {
        // Only raises a flag, which isFinished reports, and returns the same instance.
        finished = true;
        return this;
    }
    public int getIndent() {
        return indent;
    }
    public boolean isFinished() {
        return finished;
    }
}
