package unnamed;

/**
 * String resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class CreationStrings {
    public static int c_ref_references_image = R.string.c_ref_references_image;
    public static int creation_input_thoughts_placeholder = R.string.creation_input_thoughts_placeholder;
    public static int creation_subject_tag_delete_message = R.string.creation_subject_tag_delete_message;
    public static int creation_subject_tag_delete_title = R.string.creation_subject_tag_delete_title;
    public static int creation_subject_tag_length_limit_message = R.string.creation_subject_tag_length_limit_message;
    public static int creation_text_length_limit_message = R.string.creation_text_length_limit_message;
    public static int creation_upload_failed = R.string.creation_upload_failed;
}
