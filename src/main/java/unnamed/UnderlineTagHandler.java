/*
 * Markwon tag handler that, for block tags, renders children first so nested content gets its own
 * spans, then sets one UnderlineSpan across the tag's start-to-end range in the visitor's builder.
 */
package unnamed;

import android.text.style.UnderlineSpan;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.SpannableBuilder;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.MarkwonHtmlRenderer;
import io.noties.markwon.html.TagHandler;

import java.util.Arrays;
import java.util.Collection;

/**
 * HTMLタグの u と ins をMarkdownの下線に対応させるための処理クラス。
 */
public class UnderlineTagHandler extends TagHandler {
  @Override
  public void handle(MarkwonVisitor visitor, MarkwonHtmlRenderer renderer, HtmlTag tag) {
    if (tag.isBlock()) {
      TagHandler.visitChildren(visitor, renderer, tag.getAsBlock());
    }
    SpannableBuilder.setSpans(visitor.builder(), new UnderlineSpan(), tag.start(), tag.end());
  }

  @Override
  public Collection<String> supportedTags() {
    return Arrays.asList("u", "ins");
  }

}
