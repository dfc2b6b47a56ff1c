/*
 * A commonmark node holding a single char; accept passes this node to visitor.o8o0.
 */
package unnamed;

import org.commonmark.node.Visitor;

public class CharNode extends O8ooOO0Oo {
    public char character;

    @Override
    public void accept(Visitor visitor) {
        visitor.o8o0(this);
    }

    public char getCharacter() {
        return character;
    }

    public void setCharacter(char character) {
        this.character = character;
    }
}
