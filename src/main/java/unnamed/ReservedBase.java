package unnamed;

public abstract class ReservedBase {
}
