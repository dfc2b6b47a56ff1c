package unnamed;

/**
 * View id resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class ViewTags {
    public static int tag_id_trigger_delay = R.id.tag_id_trigger_delay;
    public static int tag_id_trigger_last_time = R.id.tag_id_trigger_last_time;
}
