/*
 * Back callback that ignores back start and cancel events and supplies no preview icon, returning
 * null for it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class NoOpBackCallback extends BackCallback {

    @Override
    public void onBackStarted(BackEventData backEvent) {
        // no op
    }

    @Override
    public void onBackCancelled(BackEventData backEvent) {
        // no op
    }

    @Override
    public Drawable getPreviewIcon(BackEventData backEvent) {
        return null;
    }

}
