package unnamed;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.html.MarkwonHtmlParser;
import io.noties.markwon.html.TagHandler;

/**
 * HTML renderer abstraction that renders the tags collected by a {@link MarkwonHtmlParser}
 * through a {@link io.noties.markwon.MarkwonVisitor}.
 *
 * @see MarkwonHtmlParser
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class MarkwonHtmlRenderer {

    // Renders every tag the parser has collected through the given visitor.
    public abstract void render(MarkwonVisitor visitor, MarkwonHtmlParser parser);

    public abstract TagHandler findTagHandler(String tagName);
}
