package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import com.brivetia.agent.R

/**
 * The two example images of UploadImageTipsDialog, held once as object vals. The app's example
 * pictures aren't in the tree: both show a plain placeholder.
 */
object UploadImageTipsComposables {
    val uploadTipsOne: @Composable BoxScope.() -> Unit = {
        UploadImageTipsExampleImage(imageUrl = "", drawableRes = R.drawable.upload_tips_example_placeholder)
    }

    val uploadTipsTwo: @Composable BoxScope.() -> Unit = {
        UploadImageTipsExampleImage(imageUrl = "", drawableRes = R.drawable.upload_tips_example_placeholder)
    }
}
