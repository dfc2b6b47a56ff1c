/*
 * Image-creation and voice-upload message ids are public static ints, each copied from R.string
 * under the same name when the class first initializes. The class is abstract and declares only
 * fields, no methods.
 */
package unnamed;

/**
 * String resource ids as static ints: the numbers that sibling holders give, the rest taken from R.
 */
public abstract class ImageCreationStrings {
    /**
     * Every field here reads R, so each value equals the generated string id of the same name.
     * Names are kept in alphabetical order.
     */
    public static int image_created_successfully = R.string.image_created_successfully;
    public static int image_creation_confirm_image_empty_toast = R.string.image_creation_confirm_image_empty_toast;
    public static int image_creation_confirm_name_empty_toast = R.string.image_creation_confirm_name_empty_toast;
    public static int image_creation_confirm_photo_flagged_toast = R.string.image_creation_confirm_photo_flagged_toast;
    public static int image_creation_confirm_voice_empty_toast = R.string.image_creation_confirm_voice_empty_toast;
    public static int image_creation_create_my_own_uploaded_voice_title = R.string.image_creation_create_my_own_uploaded_voice_title;
    public static int image_creation_voice_clone_audio_invalid = R.string.image_creation_voice_clone_audio_invalid;
    public static int image_creation_voice_clone_failed = R.string.image_creation_voice_clone_failed;
    public static int image_creation_voice_file_invalid = R.string.image_creation_voice_file_invalid;
    /**
     * The voice_upload fields follow the image_ ones only because of that name order.
     */
    public static int voice_upload_duration_error = R.string.voice_upload_duration_error;
    public static int voice_upload_format_error = R.string.voice_upload_format_error;
    public static int voice_upload_size_error = R.string.voice_upload_size_error;
}
