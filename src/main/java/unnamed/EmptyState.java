/*
 * Represents an incomplete state with no handler list: isActive reports the flag given at
 * construction, getList always returns null, and toString prints Active or New.
 */
package unnamed;

import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.NodeList;

public final class EmptyState implements Incomplete {
  public final boolean active;

  public EmptyState(boolean z) {
    this.active = z;
  }

  @Override // kotlinx.coroutines.Incomplete
  public boolean isActive() {
    return this.active;
  }

  @Override // kotlinx.coroutines.Incomplete
  public NodeList getList() {
    return null;
  }

  @Override
  public String toString() {
    return "Empty{" + (isActive() ? "Active" : "New") + '}';
  }
}
