/*
 * Android helpers that set a TextView's leading icon, text color, text and a horizontal text
 * gradient. applyStyle$default nulls the masked arguments before calling applyStyle, and
 * setCompoundDrawable relies on resolveDrawable to turn a resource id or a Drawable into a
 * Drawable.
 */
package unnamed;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

public abstract class TextViewStyler {
   public static final void applyStyle(TextView textView, Context context, Integer iconResId, Integer colorResId, Integer textResId, CharSequence customText) {
      if (iconResId != null) {
         Drawable icon = ContextCompat.getDrawable(context, iconResId);
         if (icon != null) {
            // The intrinsic-bounds variant sizes the icon itself, so no setBounds call is needed
            // here.
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
         }
      }

      if (colorResId != null) {
         textView.setTextColor(ContextCompat.getColor(context, colorResId));
      }

      // Custom text takes precedence over the text resource.
      if (customText != null) {
         textView.setText(customText);
      } else if (textResId != null) {
         textView.setText(ContextCompat.getString(context, textResId));
      }

   }

   public static final void setCompoundDrawable(TextView textView, Object drawable) {
      Drawable resolved = resolveDrawable(drawable);
      // Branches on the argument, not on resolved: an argument of another type resolves to null
      // and also clears all four drawables.
      if (drawable != null) {
         if (resolved != null) {
            // setCompoundDrawables draws with the drawable's current bounds, so they are set from
            // its minimum size first.
            resolved.setBounds(0, 0, resolved.getMinimumWidth(), resolved.getMinimumHeight());
         }

         textView.setCompoundDrawables(resolved, null, null, null);
      } else {
         textView.setCompoundDrawables(null, null, null, null);
      }

   }

   // Each set bit in mask replaces the matching optional argument with null.
   public static void applyStyle$default(TextView textView, Context context, Integer iconResId, Integer colorResId, Integer textResId, CharSequence customText, int mask, Object unused) {
      // Bits 2, 4, 8 and 16 map to icon, color, text resource and custom text; textView and
      // context are always required.
      if ((mask & 2) != 0) {
         iconResId = null;
      }

      if ((mask & 4) != 0) {
         colorResId = null;
      }

      if ((mask & 8) != 0) {
         textResId = null;
      }

      if ((mask & 16) != 0) {
         customText = null;
      }

      applyStyle(textView, context, iconResId, colorResId, textResId, customText);
   }

   // Accepts a drawable resource id or a Drawable; anything else yields null.
   public static final Drawable resolveDrawable(Object source) {
      // Resource ids are resolved with the context from AppContextHolder, not the view's own
      // context.
      return source instanceof Integer ? AppCompatResources.getDrawable(AppContextHolder.INSTANCE.getContext(), ((Number)source).intValue()) : (source instanceof Drawable ? (Drawable)source : null);
   }

   public static final void setGradientColors(TextView textView, int[] colors) {
      // Takes text size times character count as the text width: 14 px text of 10 characters ends
      // the gradient at x = 140, and CLAMP extends the edge colors beyond it. LinearGradient needs
      // at least two colors.
      LinearGradient gradient = new LinearGradient(0.0F, 0.0F, textView.getPaint().getTextSize() * textView.getText().length(), 0.0F, colors, null, Shader.TileMode.CLAMP);
      textView.getPaint().setShader(gradient);
      // Redraws the view so the new shader takes effect.
      textView.invalidate();
   }
}
