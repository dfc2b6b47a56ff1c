package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.chad.library.adapter4.animation.ItemAnimator;

/**
 * Animates list items in by sliding them horizontally from off-screen left to their resting
 * position. One decelerating interpolator is shared by every animator the instance creates.
 */
public final class SlideInItemAnimator implements ItemAnimator {

    public final long duration;
    public final DecelerateInterpolator interpolator;

    public SlideInItemAnimator(long duration) {
        this.duration = duration;
        // A factor of 1.8 slows the ending more sharply than the default 1.0 does.
        this.interpolator = new DecelerateInterpolator(1.8f);
    }

    @Override
    public Animator animator(View view) {
        // Starting at the negative root view width places the item fully off the left edge. For
        // example, on a 1080 px root the item moves from −1080 to 0.
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX",
                -view.getRootView().getWidth(), 0f);
        anim.setDuration(this.duration);
        anim.setInterpolator(this.interpolator);
        return anim;
    }

    // Default-argument constructor: bit 0 of the mask selects the 400 ms default duration
    public SlideInItemAnimator(long duration, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 400L : duration);
    }
}
