/*
 * Builds a ToggleBase whose single constructor argument is fixed at false.
 */
package unnamed;

public final class DisabledToggle extends ToggleBase {
    public DisabledToggle() {
        super(false);
    }
}
