/*
 * Collects e values on a Stack; runAndClear calls 〇〇 on each one in push order, because the Stack
 * iterator walks from bottom to top, and then empties it.
 */
package unnamed;

import com.alipay.sdk.m.c0.e;

import java.util.Iterator;
import java.util.Stack;

public class ActionStack {
   public Stack stack = new Stack<>();

   public void runAndClear() {
      if (this.isEmpty()) {
         return;
      }

      Iterator iterator = this.stack.iterator();

      while(iterator.hasNext()) {
         ((e)iterator.next()).〇〇();
      }

      this.stack.clear();
   }

   public boolean isEmpty() {
      return this.stack.isEmpty();
   }

   public void push(e value) {
      this.stack.push(value);
   }

   public e pop() {
      return (e)this.stack.pop();
   }
}
