/*
 * An empty abstract base that adds nothing to commonmark's BlockParserFactory; subclasses supply
 * all of its methods.
 */
package unnamed;

import org.commonmark.parser.block.BlockParserFactory;

public abstract class AbstractBlockParserFactory implements BlockParserFactory {
}
