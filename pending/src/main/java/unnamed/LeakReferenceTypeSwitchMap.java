/*
 * Holds two lookup tables that turn a LeakTraceReference.ReferenceType ordinal into a small case
 * number, so code can branch on the enum with an int switch. The static block fills both
 * identically: ARRAY_ENTRY gives 1, STATIC_FIELD 2, INSTANCE_FIELD 3 and LOCAL 4.
 */
package unnamed;

import shark.LeakTraceReference;

public abstract class LeakReferenceTypeSwitchMap {
    /**
     * Sized by the enum's constant count so every ordinal is a valid index; any constant not
     * listed below keeps 0.
     */
    public static final int[] $SwitchMap$shark$LeakTraceReference$ReferenceType = new int[LeakTraceReference.ReferenceType.values().length];
    public static final int[] $SwitchMap$shark$LeakTraceReference$ReferenceType$;

    static {
        LeakTraceReference.ReferenceType arrayEntry = LeakTraceReference.ReferenceType.ARRAY_ENTRY;
        $SwitchMap$shark$LeakTraceReference$ReferenceType[arrayEntry.ordinal()] = 1;
        LeakTraceReference.ReferenceType staticField = LeakTraceReference.ReferenceType.STATIC_FIELD;
        $SwitchMap$shark$LeakTraceReference$ReferenceType[staticField.ordinal()] = 2;
        LeakTraceReference.ReferenceType instanceField = LeakTraceReference.ReferenceType.INSTANCE_FIELD;
        $SwitchMap$shark$LeakTraceReference$ReferenceType[instanceField.ordinal()] = 3;
        LeakTraceReference.ReferenceType local = LeakTraceReference.ReferenceType.LOCAL;
        $SwitchMap$shark$LeakTraceReference$ReferenceType[local.ordinal()] = 4;
        // The second table is allocated only after the first is filled and receives the same four
        // entries.
        $SwitchMap$shark$LeakTraceReference$ReferenceType$ = new int[LeakTraceReference.ReferenceType.values().length];
        $SwitchMap$shark$LeakTraceReference$ReferenceType$[arrayEntry.ordinal()] = 1;
        $SwitchMap$shark$LeakTraceReference$ReferenceType$[staticField.ordinal()] = 2;
        $SwitchMap$shark$LeakTraceReference$ReferenceType$[instanceField.ordinal()] = 3;
        $SwitchMap$shark$LeakTraceReference$ReferenceType$[local.ordinal()] = 4;
    }
}
