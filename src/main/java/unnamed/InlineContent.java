/*
 * Two value types for inline content, plain text and a tag with an id, each comparing and hashing
 * by its string fields. Both constructors pass null to the BaseMarkerB constructor, which only
 * delegates to the no-argument one.
 */
package unnamed;

/**
 * 行内元素层级
 */
public abstract class InlineContent {
    public InlineContent() {
    }

    /**
     * 内容文本
     */
    public static final class Plain extends InlineContent {
        public Plain(String text) {
            super(null);
            this.text = text;
        }

        public final String getText() {
            return text;
        }

        public final String text;
        
        public boolean equals(Object o) {
        	if(this == o) {
        		return true;
        	}
        	// This also rejects null and the other subclass, so a Plain never equals a Tag.
        	if(!(o instanceof Plain)) {
        		return false;
        	}
        	Plain other = (Plain) o;
        	if(!ObjectEquality.areEqual(this.text, other.text)) {
        		return false;
        	}
        	return true;
        }
        public int hashCode() {
        	int result = 0;
        	// The hash is just text's hash, so a null text throws NullPointerException here.
        	result = text.hashCode();
        	return result;
        }
        public String toString() {
        	return "Plain(text=" + text + ")";
        }
    }

    /**
     * 标签
     */
    public static final class Tag extends InlineContent {
        public Tag(String id, String text) {
            super(null);
            this.id = id;
            this.text = text;
        }

        public final String getId() {
            return id;
        }

        public final String getText() {
            return text;
        }

        public final String id, text;
        
        public boolean equals(Object o) {
        	if(this == o) {
        		return true;
        	}
        	if(!(o instanceof Tag)) {
        		return false;
        	}
        	Tag other = (Tag) o;
        	if(!ObjectEquality.areEqual(this.id, other.id)) {
        		return false;
        	}
        	if(!ObjectEquality.areEqual(this.text, other.text)) {
        		return false;
        	}
        	return true;
        }
        public int hashCode() {
        	int result = 0;
        	// For example, id "a" and text "b" give 97, then 97*31+98 = 3105; a null id or text
        	// throws here.
        	result = result * 31 + id.hashCode();
        	result = result * 31 + text.hashCode();
        	return result;
        }
        public String toString() {
        	return "Tag(id=" + id + ", text=" + text + ")";
        }
    }
    
    public InlineContent(BaseMarkerB b) { this(); }
}
