/*
 * Helpers for EditText fields: input filters that drop emoji or whitespace being typed, and cursor
 * moves to the end of the text, optionally showing the keyboard first.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import com.brivetia.base.core.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class EditTextUtils {
    /** The emoji ranges that the name filters refuse (rejectEmoji) or strip (filterEmoji). */
    public static final Pattern EMOJI = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]");

    /**
     * Has the InputFilter.filter shape; any EMOJI match anywhere in the inserted text makes it
     * return "" so the whole insertion is dropped, while null keeps the insertion unchanged.
     */
    public static CharSequence rejectEmoji(CharSequence it, int a, int b, Spanned obj, int c, int d) {
        String lastEmoji = it.toString();
        Pattern pattern = EMOJI;
        Matcher matcher = pattern.matcher(lastEmoji);
        return matcher.find() ? "" : null;
    }

    /**
     * The keyboard is shown before the cursor is placed after the last character.
     */
    public static final void moveCursorToEndWithKeyboard(EditText editText) {
        KeyboardUtils.INSTANCE.showKeyboard(editText);
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * Existing filters are copied first and the new one is appended, so length limits or other
     * filters already set stay and run before it.
     */
    public static final void addWhitespaceFilter(EditText editText) {
        List<InputFilter> list = new ArrayList<>();
        java.util.Collections.addAll(list, editText.getFilters());
        list.add((InputFilter) EditTextUtils::rejectWhitespace);
        editText.setFilters(list.toArray(new InputFilter[0]));
    }

    /**
     * The whole inserted text is compared, not each character, so only an insertion of exactly one
     * space or one newline is dropped; "a b" passes.
     */
    public static CharSequence rejectWhitespace(CharSequence it, int a, int b, Spanned obj, int c, int d) {
        if (ObjectEquality.areEqual(it, " ") || ObjectEquality.areEqual(it, "\n")) {
            return "";
        } else {
            return null;
        }
    }

    public static final void addEmojiFilter(EditText editText) {
        List<InputFilter> list;
        InputFilter inputFilter = (InputFilter) EditTextUtils::rejectEmoji;
        InputFilter[] editTextFilters = editText.getFilters();
        list = new ArrayList<>(java.util.Arrays.asList(editTextFilters));
        list.add(inputFilter);
        editText.setFilters(list.toArray(new InputFilter[0]));
    }

    /**
     * A single index collapses the selection into a cursor after the last character.
     */
    public static final void moveCursorToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
