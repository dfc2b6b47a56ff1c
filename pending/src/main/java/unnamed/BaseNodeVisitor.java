/*
 * Gives each visitor callback a default body that walks the node's children, so a subclass
 * overrides only the node types it handles and still reaches nested nodes. Each callback hands its
 * node to visitChildren, which calls accept on each direct child in order. Accept dispatches back
 * into one of these callbacks, so the walk recurses depth-first through the tree. An overriding
 * callback that skips visitChildren stops the descent below that node.
 */
package unnamed;

import org.commonmark.node.Visitor;

/* 钩子方法的默认实现：遍历子节点 */
public abstract class BaseNodeVisitor implements Visitor {
	
	@Override public void O8(O88O00o node) { visitChildren(node); }
	@Override public void OO〇8(o000o008 node) { visitChildren(node); }
	@Override public void Oo(u30078OOu300788Oo node) { visitChildren(node); }
	@Override public void Oo0(u3007u3007o8O8u3007 node) { visitChildren(node); }
	@Override public void O〇(o8088u3007 node) { visitChildren(node); }
	@Override public void O〇0O8Oo(u3007OOu30078O node) { visitChildren(node); }
	@Override public void O〇80Oo0O(Ou30078800u3007u3007 node) { visitChildren(node); }
	@Override public void O〇8O08OOo(Ou30078u30070O node) { visitChildren(node); }
	@Override public void O〇o8ooOo〇(u3007OOO080ou3007 node) { visitChildren(node); }
	@Override public void O〇oO(ou3007ou3007u30078u3007u3007 node) { visitChildren(node); }
	@Override public void o0o8〇(oOo8O808 node) { visitChildren(node); }
	@Override public void o8o0(Ooo8800 text) { visitChildren(text); }
	@Override public void oo0〇OO〇O8(oOoOOou30078o node) { visitChildren(node); }
	@Override public void o〇0〇8o〇(O8u3007u3007u300708 node) { visitChildren(node); }
	@Override public void 〇00oOOo(za softLineBreak) { visitChildren(softLineBreak); }
	@Override public void 〇80o(oOOoO80 node) { visitChildren(node); }
	@Override public void 〇OO〇〇〇0(oOu3007u30078o0O node) { visitChildren(node); }
	@Override public void 〇o08o(u3007u30070ooO088 node) { visitChildren(node); }
	@Override public void 〇o0〇o0(ou30078O0OO node) { visitChildren(node); }
	@Override public void 〇oO(ou3007u3007o0o8u3007 impl) { visitChildren(impl); }
	
	/**
	 * Walks direct children through getFirstChild and getNext; a node with no children returns at
	 * once.
	 */
	public void visitChildren(MarkdownNode node) {
		MarkdownNode child = node.getFirstChild();
		
		while (child != null) {
			// The sibling is read before accept so the visitor may unlink or replace the current
			// child without losing its place; a sibling inserted right after the current child
			// during its visit is not reached.
			MarkdownNode next = child.getNext();
			child.accept(this);
			
			child = next;
		}
	}

	@Override public void 〇o〇0O〇0O(TextNode textNode) { visitChildren(textNode); }
	@Override public void 〇〇(DelimitedText text) { visitChildren(text); }
}
