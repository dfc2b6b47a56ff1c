package unnamed

import android.content.Context
import androidx.lifecycle.ViewModelStoreOwner

/**
 * What a Compose popup borrows from its host: the store its ViewModels live in (null: the popup
 * keeps its own, cleared when it closes).
 */
class ComposeOwners(val viewModelStoreOwner: ViewModelStoreOwner? = null)

/** The owners of the activity behind [context], as ComposePopupHelper finds them. */
fun createDefaultOwners(context: Context): ComposeOwners =
    ComposePopupHelper.createComposeOwners(context)
