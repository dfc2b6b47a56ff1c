/*
 * Holds four lookup tables that turn a shark LeakingStatus into a small case number, one table per
 * ordering. Each array is indexed by ordinal() and sized to values().length, so a status that is
 * not filled in maps to 0. LEAKING_UNKNOWN_NOT_LEAKING and LEAKING_UNKNOWN_NOT_LEAKING_SECOND hold
 * the same numbers.
 */
package unnamed;

import shark.LeakTraceObject;

public abstract class LeakStatusSwitchMap {
    public static final int[] LEAKING_UNKNOWN_NOT_LEAKING = new int[LeakTraceObject.LeakingStatus.values().length];
    public static final int[] LEAKING_UNKNOWN_NOT_LEAKING_SECOND;
    public static final int[] UNKNOWN_NOT_LEAKING_LEAKING;
    public static final int[] UNKNOWN_LEAKING_NOT_LEAKING;

    static {
        // Each table numbers the statuses 1 to 3 in the order its name gives. For example,
        // UNKNOWN_NOT_LEAKING_LEAKING maps UNKNOWN to 1, NOT_LEAKING to 2 and LEAKING to 3, while
        // UNKNOWN_LEAKING_NOT_LEAKING maps LEAKING to 2.
        LeakTraceObject.LeakingStatus leaking = LeakTraceObject.LeakingStatus.LEAKING;
        LEAKING_UNKNOWN_NOT_LEAKING[leaking.ordinal()] = 1;
        LeakTraceObject.LeakingStatus unknown = LeakTraceObject.LeakingStatus.UNKNOWN;
        LEAKING_UNKNOWN_NOT_LEAKING[unknown.ordinal()] = 2;
        LeakTraceObject.LeakingStatus notLeaking = LeakTraceObject.LeakingStatus.NOT_LEAKING;
        LEAKING_UNKNOWN_NOT_LEAKING[notLeaking.ordinal()] = 3;
        LEAKING_UNKNOWN_NOT_LEAKING_SECOND = new int[LeakTraceObject.LeakingStatus.values().length];
        LEAKING_UNKNOWN_NOT_LEAKING_SECOND[leaking.ordinal()] = 1;
        LEAKING_UNKNOWN_NOT_LEAKING_SECOND[unknown.ordinal()] = 2;
        LEAKING_UNKNOWN_NOT_LEAKING_SECOND[notLeaking.ordinal()] = 3;
        UNKNOWN_NOT_LEAKING_LEAKING = new int[LeakTraceObject.LeakingStatus.values().length];
        UNKNOWN_NOT_LEAKING_LEAKING[unknown.ordinal()] = 1;
        UNKNOWN_NOT_LEAKING_LEAKING[notLeaking.ordinal()] = 2;
        UNKNOWN_NOT_LEAKING_LEAKING[leaking.ordinal()] = 3;
        UNKNOWN_LEAKING_NOT_LEAKING = new int[LeakTraceObject.LeakingStatus.values().length];
        UNKNOWN_LEAKING_NOT_LEAKING[unknown.ordinal()] = 1;
        UNKNOWN_LEAKING_NOT_LEAKING[leaking.ordinal()] = 2;
        UNKNOWN_LEAKING_NOT_LEAKING[notLeaking.ordinal()] = 3;
    }
}
