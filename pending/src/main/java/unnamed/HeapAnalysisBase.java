/*
 * Abstract subclass of AnalysisBase that declares no members of its own.
 */
package unnamed;

public abstract class HeapAnalysisBase extends AnalysisBase {
}
