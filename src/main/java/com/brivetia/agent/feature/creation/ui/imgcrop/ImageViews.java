/*
 * Builds and enqueues a Coil image request for an ImageView. load fills an ImageOptions with the
 * data and view and lets the optional configure callback change it. It then translates each option
 * into calls on the request builder. Finally it hands the request to the shared singleton loader,
 * which delivers the result to the view asynchronously.
 */
package com.brivetia.agent.feature.creation.ui.imgcrop;

import android.content.Context;
import android.widget.ImageView;

import coil3.SingletonImageLoader;
import coil3.request.CachePolicy;
import coil3.request.ImageRequest;
import coil3.request.ImageRequests_androidKt;
import coil3.request.ImageRequestsKt;
import coil3.transform.CircleCropTransformation;
import coil3.transform.RoundedCornersTransformation;
import coil3.size.Scale;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import unnamed.ImageTransform;

public abstract class ImageViews {
   public static void load(ImageView imageView, Object data, Function1 configure) {
      ImageOptions options = new ImageOptions();
      options.setData(data);
      options.setImageView(imageView);
      if (configure != null) {
         configure.invoke(options);
      }

      // Request builder bound to the image view as its target
      ImageView targetView = options.getImageView();
      ImageRequest.Builder builder = ImageRequests_androidKt.target(
            new ImageRequest.Builder(targetView.getContext()).data(options.getData()), targetView);
      // A resource id of 0 means the option is unset, so placeholder, error and fallback are each
      // applied only when their id is non-zero.
      ImageOptions.Sizes sizes = options.getSizes();
      if (sizes.getPlaceholderResId() != 0) {
         ImageRequests_androidKt.placeholder(builder, sizes.getPlaceholderResId());
      }

      if (sizes.getErrorResId() != 0) {
         ImageRequests_androidKt.error(builder, sizes.getErrorResId());
      }

      if (sizes.getFallbackResId() != 0) {
         ImageRequests_androidKt.fallback(builder, sizes.getFallbackResId());
      }

      ImageOptions.Dimensions dimensions = options.getDimensions();
      // Without dimensions, no explicit size is set and the builder keeps its own size resolution.
      if (dimensions != null) {
         builder.size(dimensions.getWidth(), dimensions.getHeight());
      }

      // Skipping the cache affects only the memory cache. The disk cache is set separately from
      // getDiskCache below.
      if (options.isCacheSkipped()) {
         builder.memoryCachePolicy(CachePolicy.DISABLED);
      } else {
         builder.memoryCachePolicy(CachePolicy.ENABLED);
      }

      // Only NONE disables disk caching; every other value enables it.
      switch (options.getDiskCache()) {
         case NONE:
            builder.diskCachePolicy(CachePolicy.DISABLED);
            break;
         default:
            builder.diskCachePolicy(CachePolicy.ENABLED);
            break;
      }

      ImageRequestsKt.crossfade(builder, options.isCrossfade());
      // Transformations apply in insertion order: ImageTransform first, then circle crop, then
      // rounded corners. The rounded variant is added only for a positive radius, so a radius of 0
      // skips it even when rounding is requested.
      ArrayList transformations = new ArrayList();
      if (options.isTransformed()) {
         transformations.add(new ImageTransform());
      }

      if (options.isCircleCrop()) {
         transformations.add(new CircleCropTransformation());
      }

      if (options.isRoundCorners() && options.getCornerRadius() > 0) {
         transformations.add(new RoundedCornersTransformation(options.getCornerRadius()));
      }

      if (!transformations.isEmpty()) {
         ImageRequestsKt.transformations(builder, transformations);
      }

      // Fill wins when both scale flags are set. With neither flag set, the builder's default
      // scale is kept.
      if (options.isScaleFill()) {
         builder.scale(Scale.FILL);
      } else if (options.isScaleFit()) {
         builder.scale(Scale.FIT);
      }

      ImageRequest request = builder.build();
      Context context = targetView.getContext();
      SingletonImageLoader.get(context).enqueue(request);
   }

   public static void loadImage(ImageView imageView, Object data) {
      load(imageView, data, null);
   }

   // Default-argument bridge: bit 2 of mask means configure was omitted
   public static void load$default(ImageView imageView, Object data, Function1 configure, int mask, Object marker) {
      // For example, mask 2 drops any passed configure and loads with defaults, while mask 0
      // passes configure through unchanged.
      if ((mask & 2) != 0) {
         configure = null;
      }

      load(imageView, data, configure);
   }
}
