// Stand-in for bugly-pro's root view listener (the SDK is not on the Maven mirror).
package com.tencent.bugly.common.replay;

import android.view.View;

public interface OnRootViewsChangedListener {
    void onRootViewsChanged(View root, boolean added);
}
