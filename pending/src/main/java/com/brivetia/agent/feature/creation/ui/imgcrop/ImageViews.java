package com.brivetia.agent.feature.creation.ui.imgcrop;

import android.content.Context;
import android.widget.ImageView;

import coil3.SingletonImageLoader;
import coil3.request.CachePolicy;
import coil3.request.ImageRequest;
import coil3.request.u3007O8;
import coil3.request.u3007Ooo;
import coil3.size.Scale;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import unnamed.ImageTransform;
import unnamed.RoundedCornersTransform;

public abstract class ImageViews {
   /**
    * The configure callback runs before any option is read, so it can override the data and image
    * view set just above.
    */
   public static void load(ImageView imageView, Object data, Function1 configure) {
      ImageOptions options = new ImageOptions();
      options.setData(data);
      options.setImageView(imageView);
      if (configure != null) {
         configure.invoke(options);
      }

      // Request builder bound to the image view as its target
      ImageRequest.Builder builder = u3007O8.OoO08o(
            new ImageRequest.Builder(imageView.getContext()).data(options.getData()), imageView);
      ImageOptions.Sizes sizes = options.getSizes();
      // A resource id of 0 means none was set, so the builder call is skipped. The same rule
      // applies to the error and fallback ids.
      if (sizes.getPlaceholderResId() != 0) {
         u3007O8.o〇0〇8o〇(builder, sizes.getPlaceholderResId());
      }

      if (sizes.getErrorResId() != 0) {
         u3007O8.〇O(builder, sizes.getErrorResId());
      }

      if (sizes.getFallbackResId() != 0) {
         u3007O8.〇o〇0O〇0O(builder, sizes.getFallbackResId());
      }

      ImageOptions.Dimensions dimensions = options.getDimensions();
      if (dimensions != null) {
         builder.size(dimensions.getWidth(), dimensions.getHeight());
      }

      // Both branches set the policy explicitly, so the request never relies on the builder's
      // default.
      if (options.isCacheSkipped()) {
         builder.O〇80Oo0O(CachePolicy.DISABLED);
      } else {
         builder.O〇80Oo0O(CachePolicy.ENABLED);
      }

      // Only NONE disables this policy. Every other disk-cache value, including ones added later,
      // enables it.
      switch (options.getDiskCache()) {
         case NONE:
            builder.Oo0(CachePolicy.DISABLED);
            break;
         default:
            builder.Oo0(CachePolicy.ENABLED);
            break;
      }

      u3007Ooo.〇O8(builder, options.isCrossfade());
      ArrayList transformations = new ArrayList();
      // List order is the order the transforms are applied. ImageTransform always comes before
      // rounded corners.
      if (options.isTransformed()) {
         transformations.add(new ImageTransform());
      }

      // A radius of zero or less adds no corner transform, even when round corners are on.
      if (options.isRoundCorners() && options.getCornerRadius() > 0) {
         transformations.add(new RoundedCornersTransform(options.getCornerRadius()));
      }

      if (!transformations.isEmpty()) {
         u3007Ooo.〇〇(builder, transformations);
      }

      // Fill takes precedence over fit. With neither set, the builder's own scale is kept.
      if (options.isScaleFill()) {
         builder.scale(Scale.FILL);
      } else if (options.isScaleFit()) {
         builder.scale(Scale.FIT);
      }

      ImageRequest request = builder.build();
      Context context = imageView.getContext();
      SingletonImageLoader.get(context).enqueue(request);
   }

   // Default-argument bridge: bit 2 of mask means configure was omitted
   public static void load$default(ImageView imageView, Object data, Function1 configure, int mask, Object marker) {
      // Bit 2 set means the caller omitted configure. The marker argument is ignored.
      if ((mask & 2) != 0) {
         configure = null;
      }

      load(imageView, data, configure);
   }
}
