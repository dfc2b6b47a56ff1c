/*
 * Casts an Object to ViewTranslationCallback; null passes through, and other types throw
 * ClassCastException.
 */
package unnamed;

import android.view.translation.ViewTranslationCallback;

public abstract class ViewTranslationHelper {
    // 将传入的Object对象转换为ViewTranslationCallback类型
    public static ViewTranslationCallback asViewTranslationCallback(Object callback) {
        return (ViewTranslationCallback) callback;
    }
}
