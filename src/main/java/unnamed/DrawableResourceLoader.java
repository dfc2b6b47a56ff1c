/*
 * Loads a drawable by id, trying AppCompatResources first and falling back to ResourcesCompat with
 * an explicit theme. The volatile, process-wide flag sUseVectorResources decides whether the
 * AppCompat path is tried. It is cleared permanently once AppCompat classes cannot be loaded.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public abstract class DrawableResourceLoader {
    public static volatile boolean sUseVectorResources = true;

    public static Drawable getDrawable(Context context, int id, Resources.Theme theme) {
        return getDrawable(context, context, id, theme);
    }

    /**
     * originalContext is used only for the package-name comparison; all loading goes through
     * wrappedContext.
     */
    public static Drawable getDrawable(Context originalContext, Context wrappedContext, int id, Resources.Theme theme) {
        if (sUseVectorResources) {
            try {
                return getAppCompatDrawable(wrappedContext, id, theme);
            } catch (NoClassDefFoundError e) {
                // Missing AppCompat classes disable that path for every later call, and this call
                // then uses the fallback below.
                sUseVectorResources = false;
            } catch (IllegalStateException e) {
                // Only drawables of another package are retried without AppCompat
                if (originalContext.getPackageName().equals(wrappedContext.getPackageName())) {
                    throw e;
                }
                return ContextCompat.getDrawable(wrappedContext, id);
            } catch (Resources.NotFoundException e) {
                // Fall back to loading through Resources below
            }
        }
        // A null theme falls back to the wrapped context's own theme, so getDrawableNoTheme still
        // resolves themed attributes.
        return getResourcesDrawable(wrappedContext, id, theme != null ? theme : wrappedContext.getTheme());
    }

    public static Drawable getDrawableNoTheme(Context originalContext, Context wrappedContext, int id) {
        return getDrawable(originalContext, wrappedContext, id, null);
    }

    public static Drawable getResourcesDrawable(Context context, int id, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), id, theme);
    }

    public static Drawable getAppCompatDrawable(Context context, int id, Resources.Theme theme) {
        Context proxyContext = context;
        if (theme != null) {
            ContextThemeWrapper wrapper = new ContextThemeWrapper(context, theme);
            // applyOverrideConfiguration must run before the wrapper's resources are first used.
            // It copies the theme's configuration so the drawable is resolved against it.
            wrapper.applyOverrideConfiguration(theme.getResources().getConfiguration());
            proxyContext = wrapper;
        }
        return AppCompatResources.getDrawable(proxyContext, id);
    }
}
