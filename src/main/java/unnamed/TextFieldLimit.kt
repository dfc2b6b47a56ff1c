/*
 * Limits a text field edit to a count of code points after a transform. If the transformed text
 * fits, it passes through with its selection remapped. If it does not fit, a prefix/suffix diff
 * against the old text finds the edited span, and only as many inserted code points as the limit
 * allows are kept. Every cut point is moved left so that it never splits a surrogate pair.
 */
package unnamed

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal fun String.codePointLength(): Int = codePointCount(0, length)

/**
 * Maps a raw cursor into the transformed text by transforming only the text before the cursor.
 * Clamping and snapping back keep the substring from ending halfway through a pair.
 */
internal fun transformedLengthBefore(oldText: String, rawCursor: Int, transform: String.() -> String): Int =
    oldText.substring(0, oldText.snapBackIfSurrogate(rawCursor.coerceIn(0, oldText.length))).transform().length

/**
 * True only when index is at the low half of a complete pair, so index 0 and the end index never
 * count.
 */
internal fun String.isInsideSurrogatePair(index: Int): Boolean =
    index in 1..length - 1 && get(index).isLowSurrogate() && get(index - 1).isHighSurrogate()

internal fun String.backOffSurrogatePair(index: Int, otherString: String): Int {
    var i = index
    while (i > 0 && (isInsideSurrogatePair(i) || otherString.isInsideSurrogatePair(i))) i--
    return i
}

internal fun String.snapBackIfSurrogate(index: Int): Int =
    if (isInsideSurrogatePair(index)) index - 1 else index

internal fun commonPrefixLength(a: String, b: String): Int {
    val max = minOf(a.length, b.length)
    var i = 0
    while (i < max && a[i] == b[i]) i++
    return a.backOffSurrogatePair(i, b)
}

internal fun commonSuffixLength(a: String, b: String, prefix: Int): Int {
    // Bounded by each length minus prefix so the suffix never overlaps the prefix. For example,
    // "aa" and "aaa" with prefix 2 give max 0.
    val max = minOf(a.length - prefix, b.length - prefix)
    var count = 0
    while (count < max && a[a.length - 1 - count] == b[b.length - 1 - count]) count++
    // Back off if the boundary splits a surrogate pair in either string.
    while (count > 0 &&
        (a.isInsideSurrogatePair(a.length - count) || b.isInsideSurrogatePair(b.length - count))
    ) count--
    return count
}

// Applies transform to the new text and limits it to maxLength code points. On overflow
// the unchanged prefix/suffix of the old text is kept and only as much of the inserted
// text as still fits is put back at the prefix position, with surrogate-aware splits.
internal fun TextFieldValue.limitLength(
    newValue: TextFieldValue,
    maxLength: Int,
    transformer: (String) -> String,
): TextFieldFilterResult {
    val oldValue = this
    val transform: String.() -> String = transformer
    // While an IME composition is active, the value passes through without the transform or the
    // limit.
    if (newValue.composition != null) return TextFieldFilterResult(newValue, false)

    val result = newValue.text.transform()

    // Counts code points, so an emoji costs 1 toward maxLength even though it takes 2 chars.
    if (result.codePointLength() <= maxLength) {
        return TextFieldFilterResult(
            newValue.copy(
                text = result,
                selection = TextRange(
                    transformedLengthBefore(newValue.text, newValue.selection.start, transform),
                    transformedLengthBefore(newValue.text, newValue.selection.end, transform),
                ),
                composition = null,
            ),
            isValueChanged = false,
        )
    }

    val oldText = oldValue.text
    // Example with the identity transform, maxLength 5, old "abc" and new "abXYZc": prefix 2,
    // suffix 1, oldEffective "abc", allowance 2, insertion "XY", clamped "abXYc", cursor 4.
    val prefix = commonPrefixLength(oldText, result)
    val suffix = commonSuffixLength(oldText, result, prefix)
    val oldEffective = oldText.removeRange(prefix, oldText.length - suffix).toString()
    val allowance = maxLength - oldEffective.codePointLength()

    // The parts the old and new texts share already reach the limit, so the whole edit is dropped
    // and the old value is kept.
    if (allowance <= 0) {
        return TextFieldFilterResult(
            oldValue.copy(composition = null),
            isValueChanged = true,
        )
    }

    val insertion = result
        .substring(prefix, result.length - suffix)
        .takeCodePoints(allowance)

    val clamped = oldEffective.replaceRange(prefix, prefix, insertion)
    val cursor = (prefix + insertion.length).coerceIn(0, clamped.length)

    return TextFieldFilterResult(
        TextFieldValue(text = clamped, selection = TextRange(cursor)),
        isValueChanged = true,
    )
}

/** The filtered field value; [isValueChanged] tells whether the limit cut the edit. */
internal class TextFieldFilterResult(val value: TextFieldValue, val isValueChanged: Boolean) {
    fun transformedLengthBefore(): TextFieldValue = value
}

internal fun String.takeCodePoints(n: Int): String {
    if (n <= 0) return ""
    // The same string is returned when it is short enough. Otherwise the cut falls after the nth
    // code point, so "a😀b" with n 2 gives "a😀".
    if (codePointLength() <= n) return this
    return substring(0, offsetByCodePoints(0, n))
}
