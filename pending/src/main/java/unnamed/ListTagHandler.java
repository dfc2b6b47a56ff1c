/*
 * Adds list-item spans to the children of an HTML block, using the span factory registered for
 * MarkdownVisitableNode. When htmlTag.〇Ooo() is true and the block's name passes one of two
 * checks, each child block is first rendered through the superclass's static 〇O8. Then each child
 * whose name matches gets a span, and the render props choose between two forms. The ordered form
 * sets ORDERED with a running number starting at 1. The bullet form sets BULLET with the count
 * from countBlockSiblings.
 */
package unnamed;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.html.HtmlTag;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ListTagHandler extends io.noties.markwon.html.u3007o0u3007o0 {

    // Counts the enclosing blocks of the given block whose name matches.
    public static int countBlockSiblings(HtmlTag.Block block) {
        int count = 0;
        // Each step replaces block with the result of 〇o0〇o0, so the starting block itself is
        // never counted; the loop stops at the first null.
        while ((block = block.〇o0〇o0()) != null) {
            if ("".equals(block.name()) || "".equals(block.name())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void O8〇oO8〇88(MarkwonVisitor markwonVisitor, OOu300700ou3007Oo markwonHtmlRenderer, HtmlTag htmlTag) {
        if (!htmlTag.〇Ooo()) {
            return;
        }
        HtmlTag.Block block = htmlTag.O8〇oO8〇88();
        // The first check later selects ordered numbering. When neither check holds, the method
        // returns without rendering or spanning any child.
        boolean nameEquals = "".equals(block.name());
        boolean nameEquals2 = "".equals(block.name());
        if (!nameEquals && !nameEquals2) {
            return;
        }
        io.noties.markwon.u3007o0u3007o0 markwonConfiguration = markwonVisitor.〇O〇();
        RenderProps renderProps = markwonVisitor.〇O8O00oo〇();
        SpanFactory spanFactory = markwonConfiguration.〇oO().O8〇oO8〇88(MarkdownVisitableNode.class);
        int countBlockSiblings = countBlockSiblings(block);
        // The number advances only for children that receive a span, so three matching children
        // get 1, 2 and 3 even if other children sit between them.
        int i = 1;
        for (HtmlTag.Block childBlock : (List<HtmlTag.Block>) block.〇oO()) {
            io.noties.markwon.html.u3007o0u3007o0.〇O8(markwonVisitor, markwonHtmlRenderer, childBlock);
            // With no factory registered, every child is still rendered but none gets a span.
            if (spanFactory != null && "".equals(childBlock.name())) {
                if (nameEquals) {
                    CoreProps.O8〇oO8〇88.〇oO(renderProps, CoreProps.ListItemType.ORDERED);
                    CoreProps.〇O8.〇oO(renderProps, Integer.valueOf(i));
                    i++;
                } else {
                    CoreProps.O8〇oO8〇88.〇oO(renderProps, CoreProps.ListItemType.BULLET);
                    // Every bullet child gets the same count, computed once before the loop.
                    CoreProps.〇Ooo.〇oO(renderProps, Integer.valueOf(countBlockSiblings));
                }
                // The same RenderProps object is reused for every child, so each span is built
                // from the values written just before it.
                SpanUtils.setSpans(markwonVisitor.builder(), spanFactory.O8〇oO8〇88(markwonConfiguration, renderProps), childBlock.start(), childBlock.end());
            }
        }
    }

    @Override
    public Collection<String> 〇Ooo() {
        return Arrays.asList("", "");
    }
}
