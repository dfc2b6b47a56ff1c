/*
 * Sets a view's background from a Drawable loaded through Glide, sized to the view's measured
 * width and height and optionally rounded by one radius or by four per-corner radii. Each call
 * registers a layout listener that removes itself on the first layout change and then starts a
 * load. It also starts a load right away when the view already has a nonzero measured dimension,
 * so an already-measured view can be loaded twice. Deferred loads, and the immediate per-corner
 * load, set the background only while the view's String tag under R.id.action_container still
 * equals the tag argument.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;

public abstract class ViewBackgroundLoader {
    /**
     * Radii are passed clockwise from the top-left corner and go straight to
     * RoundedCornersTransformation.
     */
    public static void loadCornerBackground(final View view, final Drawable drawable, final float leftTopCorner, final float rightTopCorner, final float rightBottomCorner, final float leftBottomCorner, final String tag) {
        // Only all four radii being exactly zero skips rounding. A single nonzero corner, for
        // example (0, 0, 8, 0), takes the rounded branch.
        if (leftTopCorner == 0 && rightTopCorner == 0 && rightBottomCorner == 0 && leftBottomCorner == 0) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int oldLeft, int oldTop, int oldRight, int oldBottom, int left, int top, int right, int bottom) {
                    // The listener removes itself before starting the load, so it fires at most
                    // once even if later layout passes occur.
                    view.removeOnLayoutChangeListener(this);
                    // Size comes from getMeasuredWidth and getMeasuredHeight, not from the left,
                    // top, right and bottom values passed to the callback.
                    Glide.with(view).load(drawable).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new DrawableTarget() {
                        public void applyTaggedDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                            // The view must carry a String under R.id.action_container by the time
                            // the load finishes, because a null tag makes this equals call throw.
                            // If the tag has since changed, the result is dropped and the old
                            // background stays.
                            if (((String) view.getTag(R.id.action_container)).equals(tag)) {
                                view.setBackground(drawable);
                            }
                        }

                        // Left empty, so clearing the request does not reset the background; the
                        // view keeps whatever was last set.
                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            applyTaggedDrawable((Drawable) resource, transition);
                        }
                    });
                }
            });
            // The test uses OR, so one nonzero dimension is enough. For example, width 300 and
            // height 0 starts an immediate load with override(300, 0). A view that is still
            // unmeasured (0 by 0) waits for the listener alone.
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                Glide.with(view).load(drawable).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new DrawableTarget() {
                    // Unlike the deferred load above, this target sets the background without
                    // comparing the tag.
                    public void applyDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                        view.setBackground(drawable);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        applyDrawable((Drawable) resource, transition);
                    }
                });
            }
        } else {
            // A single transformation instance, built from the view's context, is shared by the
            // deferred load and the immediate load.
            final RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(view.getContext(), leftTopCorner, rightTopCorner, rightBottomCorner, leftBottomCorner);
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int oldLeft, int oldTop, int oldRight, int oldBottom, int left, int top, int right, int bottom) {
                    view.removeOnLayoutChangeListener(this);
                    Glide.with(view).load(drawable).o0(roundedCornersTransformation).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new DrawableTarget() {
                        public void applyTaggedDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                            if (((String) view.getTag(R.id.action_container)).equals(tag)) {
                                view.setBackground(drawable);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            applyTaggedDrawable((Drawable) resource, transition);
                        }
                    });
                }
            });
            // In this per-corner branch, the immediate load does compare the tag before setting
            // the background.
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                Glide.with(view).load(drawable).o0(roundedCornersTransformation).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new DrawableTarget() {
                    public void applyTaggedDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                        if (((String) view.getTag(R.id.action_container)).equals(tag)) {
                            view.setBackground(drawable);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        applyTaggedDrawable((Drawable) resource, transition);
                    }
                });
            }
        }
    }

    /**
     * Takes one radius for all corners. A radius of exactly zero gives center-crop only, and any
     * other value also rounds.
     */
    public static void loadRoundBackground(final View view, final Drawable drawable, final float round, final String tag) {
        if (round == 0) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int oldLeft, int oldTop, int oldRight, int oldBottom, int left, int top, int right, int bottom) {
                    view.removeOnLayoutChangeListener(this);
                    // Applies only CenterCropTransformation, with no rounding step.
                    Glide.with(view).〇O8().〇0o0o〇8O〇(drawable).o0(new CenterCropTransformation()).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new DrawableTarget() {
                        public void applyTaggedDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                            if (((String) view.getTag(R.id.action_container)).equals(tag)) {
                                view.setBackground(drawable);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            applyTaggedDrawable((Drawable) resource, transition);
                        }
                    });
                }
            });
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                Glide.with(view).〇O8().〇0o0o〇8O〇(drawable).o0(new CenterCropTransformation()).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new DrawableTarget() {
                    // No tag comparison here either, so this immediate result always replaces the
                    // background.
                    public void applyDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                        view.setBackground(drawable);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        applyDrawable((Drawable) resource, transition);
                    }
                });
            }
        } else {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

                @Override
                public void onLayoutChange(View v, int oldLeft, int oldTop, int oldRight, int oldBottom, int left, int top, int right, int bottom) {
                    view.removeOnLayoutChangeListener(this);
                    // Center-crop runs before rounding, and the radius is truncated to int. For
                    // example, 7.9 becomes 7, and 0.5 becomes a radius of 0 even though it took
                    // the nonzero branch.
                    Glide.with(view).load(drawable).o〇88(new CenterCropTransformation(), new RoundedCornersTransformation2((int) round)).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new DrawableTarget() {
                        public void applyTaggedDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                            if (((String) view.getTag(R.id.action_container)).equals(tag)) {
                                view.setBackground(drawable);
                            }
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            applyTaggedDrawable((Drawable) resource, transition);
                        }
                    });
                }
            });
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                // This immediate rounded load also skips the tag comparison that the deferred load
                // performs.
                Glide.with(view).load(drawable).o〇88(new CenterCropTransformation(), new RoundedCornersTransformation2((int) round)).override(view.getMeasuredWidth(), view.getMeasuredHeight()).into(new DrawableTarget() {
                    public void applyDrawable(Drawable drawable, Transition<? super Drawable> transition) {
                        view.setBackground(drawable);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }

                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        applyDrawable((Drawable) resource, transition);
                    }
                });
            }
        }
    }
}
