/*
 * Exposes string resource ids as public static ints, each copied from the matching R.string entry
 * when the class loads, so Java callers can read them as plain fields.
 */
package unnamed;

/**
 * String resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class StringRes2 {
    /**
     * These fields are neither final nor constant, so any code may reassign one, and later readers
     * then get that number instead of R's.
     */
    public static int chat_call_ending_soon = R.string.chat_call_ending_soon;
    public static int image_creation_cloning = R.string.image_creation_cloning;
    public static int image_creation_voice_clone_audio_invalid = R.string.image_creation_voice_clone_audio_invalid;
    public static int live_compliance_age_unknown = R.string.live_compliance_age_unknown;
    public static int live_compliance_cannot_enter = R.string.live_compliance_cannot_enter;
    public static int live_compliance_check_failed = R.string.live_compliance_check_failed;
    public static int setting_username_length = R.string.setting_username_length;
    public static int voice_recording_clone_ready = R.string.voice_recording_clone_ready;
    public static int voice_recording_next = R.string.voice_recording_next;
    public static int voice_recording_try_again = R.string.voice_recording_try_again;
}
