/*
 * Holds the attribute array for the verification-code input view, plus each attribute's index
 * within it. Each index constant equals the position of its attribute in the array, so a value
 * read at that index belongs to that attribute. For example, index 5 is vciv_et_height.
 */
package unnamed;

public abstract class VerificationCodeInputAttrs {
    public static int VerificationCodeInputView_vciv_et_background = 0;
    public static int VerificationCodeInputView_vciv_et_cursor_color = 1;
    public static int VerificationCodeInputView_vciv_et_cursor_height = 2;
    public static int VerificationCodeInputView_vciv_et_cursor_width = 3;
    public static int VerificationCodeInputView_vciv_et_foucs_background = 4;
    public static int VerificationCodeInputView_vciv_et_height = 5;
    public static int VerificationCodeInputView_vciv_et_inputType = 6;
    public static int VerificationCodeInputView_vciv_et_number = 7;
    public static int VerificationCodeInputView_vciv_et_spacing = 8;
    public static int VerificationCodeInputView_vciv_et_text_color = 9;
    public static int VerificationCodeInputView_vciv_et_text_size = 10;
    public static int VerificationCodeInputView_vciv_et_underline_default_color = 11;
    public static int VerificationCodeInputView_vciv_et_underline_focus_color = 12;
    public static int VerificationCodeInputView_vciv_et_underline_height = 13;
    public static int VerificationCodeInputView_vciv_et_underline_show = 14;
    public static int VerificationCodeInputView_vciv_et_width = 15;
    /**
     * The sixteen entries sit at positions 0 to 15 in the same order as the index constants above.
     * Adding or moving an attribute therefore means renumbering every index after it.
     */
    public static int[] VerificationCodeInputView = {R.attr.vciv_et_background, R.attr.vciv_et_cursor_color, R.attr.vciv_et_cursor_height, R.attr.vciv_et_cursor_width, R.attr.vciv_et_foucs_background, R.attr.vciv_et_height, R.attr.vciv_et_inputType, R.attr.vciv_et_number, R.attr.vciv_et_spacing, R.attr.vciv_et_text_color, R.attr.vciv_et_text_size, R.attr.vciv_et_underline_default_color, R.attr.vciv_et_underline_focus_color, R.attr.vciv_et_underline_height, R.attr.vciv_et_underline_show, R.attr.vciv_et_width};
}
