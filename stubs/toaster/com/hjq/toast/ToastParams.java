// Stands in for Toaster's ToastParams: the text of one toast and, optionally, its own style.
package com.hjq.toast;

import com.hjq.toast.style.CustomToastStyle;

public class ToastParams {
    public CharSequence text;
    /** null uses the style given to Toaster.init. */
    public CustomToastStyle style;
}
