/*
 * Turns optional text into a Long after trimming whitespace.
 */
package unnamed

/** 文本转数字；空或不是整数时为 null。 */
object StringToNumberParser {
    /**
     * " 42 " gives 42, while "", "4.2" or an overflowing value give null.
     */
    fun parseLong(text: String?): Long? = text?.trim()?.toLongOrNull()
}
