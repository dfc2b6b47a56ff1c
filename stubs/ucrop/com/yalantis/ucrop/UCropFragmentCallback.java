// Stand-in for uCrop's fragment callback (the library is not on the Maven mirror).
package com.yalantis.ucrop;

/** Implemented by the activity (or parent fragment) that hosts a {@link UCropFragment}. */
public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
