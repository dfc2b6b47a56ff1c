/*
 * Builds ComposeView instances for popups and resolves which ViewModelStoreOwner they use.
 * createComposeView delegates to buildComposeView, which sizes the view, installs the given
 * ComposePopupLifecycleOwner as its lifecycle, ViewModel-store and saved-state owner, and only
 * then sets the content. Owner resolution prefers an explicit ComposeOwners, then the owner on an
 * attached view's tree, then the ComponentActivity reached by unwrapping the context;
 * createComposeOwners goes straight to the activity step.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import com.brivetia.base.core.ui.popup.ComposePopupLifecycleOwner;

import kotlin.jvm.functions.Function2;

/**
 * 将 Compose 内容渲染进 PopupWindow 的工具类。
 */
public abstract class ComposePopupHelper {

    /**
     * 创建包含 Compose 内容的 ComposeView。
     * 自动附加所需的生命周期/ViewModel/SavedState 持有者。
     */
    public static final ComposeView createComposeView(Context context,
                                                      ComposePopupLifecycleOwner composePopupLifecycleOwner,
                                                      int width, int height,
                                                      Function2 content) {
        return buildComposeView(context, composePopupLifecycleOwner, width, height, content);
    }

    /**
     * The owners a popup on this context borrows: those of its activity.
     */
    public static ComposeOwners createComposeOwners(Context context) {
        return resolveViewModelOwner(context, null, null);
    }

    /**
     * 按掩码把未传入的参数置为 null 后解析 owner。
     */
    public static ComposeOwners resolveViewModelOwner$default(Context context,
                                                              View attachedView,
                                                              ComposeOwners compositeViewModelOwner,
                                                              int mask, Object marker) {
        // The bit with value 2 drops attachedView and the bit with value 4 drops the passed owner;
        // e.g. mask 6 resolves from the context alone, like createComposeOwners.
        return resolveViewModelOwner(context, (mask & 2) != 0 ? null : attachedView,
                (mask & 4) != 0 ? null : compositeViewModelOwner);
    }

    /**
     * 从 Context 中解析 ViewModelStoreOwner，优先使用现有 owner。
     */
    public static final ComposeOwners resolveViewModelOwner(Context context,
                                                            android.view.View attachedView,
                                                            ComposeOwners compositeViewModelOwner) {
        if (compositeViewModelOwner != null) {
            return compositeViewModelOwner;
        }
        ViewModelStoreOwner owner;
        // The assignment inside the condition reads the view-tree owner only when a view exists; a
        // view whose tree has no owner also falls through to the activity lookup.
        if (attachedView == null || (owner = ViewTreeViewModelStoreOwner.get(attachedView)) == null) {
            // If the context chain holds no ComponentActivity, owner is null and is still wrapped
            // in ComposeOwners.
            owner = findComponentActivity(context);
        }
        return new ComposeOwners(owner);
    }

    /**
     * 内部构建方法。
     */
    public static final ComposeView buildComposeView(Context context,
                                                     ComposePopupLifecycleOwner composePopupLifecycleOwner,
                                                     int width, int height,
                                                     Function2 content) {
        ComposeView composeView = new ComposeView(context, null, 0);
        // Width and height go straight into LayoutParams, so the MATCH_PARENT and WRAP_CONTENT
        // constants work as well as pixel sizes.
        composeView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // Owners are set before setContent so they are already on the view tree whenever
        // composition starts.
        attachLifecycleOwners(composeView, composePopupLifecycleOwner);
        composeView.setContent(content);
        return composeView;
    }

    /**
     * 给 ComposeView 附加生命周期 owner。
     */
    public static final void attachLifecycleOwners(android.view.View view,
                                                   ComposePopupLifecycleOwner composePopupLifecycleOwner) {
        // One object fills all three roles, so the popup's lifecycle, ViewModels and saved state
        // share a single owner.
        ViewTreeLifecycleOwner.set(view, composePopupLifecycleOwner);
        ViewTreeViewModelStoreOwner.set(view, composePopupLifecycleOwner);
        ViewTreeSavedStateRegistryOwner.set(view, composePopupLifecycleOwner);
    }

    /**
     * 沿 ContextWrapper 链向上找到 ComponentActivity。
     */
    public static final ComponentActivity findComponentActivity(Context context) {
        Context current = context;
        // An activity is itself a ContextWrapper, so the check inside the loop still sees it; e.g.
        // a ContextThemeWrapper around an activity is unwrapped once, and the loop ends with null
        // at the first context that is not a wrapper.
        while (current instanceof ContextWrapper) {
            if (current instanceof ComponentActivity) {
                return (ComponentActivity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

}
