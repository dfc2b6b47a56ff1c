/*
 * Shows a full-screen preview of a file given by URL, opened through start with the URL, an
 * optional title and a claw id passed as intent extras. When the claw id is positive and the URL
 * is not empty, it asks PreviewViewModel for a download URL and then renders from its uiState.
 * Empty shows a spinner, Error shows a message that closes the screen when tapped, and any other
 * state shows PreviewPage with a type chosen from the URL's extension. Sharing logs a click event
 * and then shares the claw id.
 */
package com.brivetia.agent.feature.claw.activity

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.brivetia.agent.feature.api.viewmodel.ApiResult
import com.brivetia.agent.feature.api.viewmodel.PreviewViewModel
import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity
import com.brivetia.agent.feature.model.ShareBizCode
import com.brivetia.agent.feature.model.ShareObjectType
import org.json.JSONObject
import unnamed.EventTracker
import unnamed.ShareHelper
import unnamed.StringResourceIds as StringResourceIds2

class PreviewActivity : BaseViduComposeActivity() {

    private val viewModel: PreviewViewModel by viewModels()

    @Composable
    override fun RenderContent() {
        // A missing URL becomes "", which skips the load below and leaves nothing to preview
        // unless the view model returns a URL.
        val url = intent.getStringExtra(EXTRA_URL) ?: ""
        // A null title, which start passes through unchanged, falls back to the localized default
        // title.
        val title = intent.getStringExtra(EXTRA_TITLE) ?: stringResource(StringResourceIds2.preview_title_default)
        // 0L marks "no claw", and only positive ids trigger the download-URL lookup.
        val clawId = intent.getLongExtra(EXTRA_CLAW_ID, 0L)

        val uiState by viewModel.uiState.collectAsState()

        // Keyed on url and clawId, so the lookup runs once per pair rather than on every
        // recomposition.
        LaunchedEffect(url, clawId) {
            if (clawId > 0 && url.isNotEmpty()) {
                viewModel.loadDownloadUrl(clawId, url)
            }
        }

        // Without a claw id the given URL is previewed directly
        val downloadUrl = when (val state = uiState) {
            is ApiResult.Success -> state.url
            is ApiResult.Loading -> if (clawId > 0) "" else url
            else -> ""
        }

        when (uiState) {
            is ApiResult.Empty -> Box(
                modifier = Modifier.fillMaxSize().background(Color.Black),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = Color.White)
            }

            is ApiResult.Error -> {
                // A 404 code is shown as the localized "file deleted" text, and any other error
                // shows the message carried by the Error result.
                val errorMsg = if ((uiState as ApiResult.Error).code == 404) stringResource(StringResourceIds2.preview_file_deleted) else (uiState as ApiResult.Error).msg
                Box(
                    modifier = Modifier.fillMaxSize().background(Color.Black).clickable { finish() },
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = errorMsg, color = Color.White.copy(alpha = 0.5f))
                }
            }

            else -> {
                // Nothing is drawn while downloadUrl is empty; for example, Loading with clawId 5
                // gives "" and leaves a blank screen until the result arrives.
                if (downloadUrl.isNotEmpty()) {
                    val fileType = when {
                        // Suffix checks ignore case, so "photo.JPG" becomes "image". A URL ending
                        // in a query string, such as "a.jpg?x=1", matches no list and falls to
                        // "file".
                        listOf(".jpg", ".png", ".webp", ".jpeg").any { downloadUrl.endsWith(it, true) } -> "image"
                        listOf(".mp4", ".mov", ".avi").any { downloadUrl.endsWith(it, true) } -> "video"
                        listOf(".md", ".markdown").any { downloadUrl.endsWith(it, true) } -> "markdown"
                        listOf(".txt", ".log").any { downloadUrl.endsWith(it, true) } -> "text"
                        else -> "file"
                    }

                    PreviewPage(
                        url = downloadUrl,
                        type = fileType,
                        title = title,
                        onBack = { finish() },
                        onShare = {
                            EventTracker.track("claw_element_click") {
                                put("element_name", "creation_page_share")
                            }
                            ShareHelper.share(
                                this@PreviewActivity,
                                clawId.toString(),
                                ShareObjectType.SHARE_PRODUCT.value, ShareBizCode.CLAW_SHARE.value
                            )
                        }
                    )
                }
            }
        }
    }

    companion object {
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_CLAW_ID = "extra_claw_id"

        /**
         * The extra keys used here are private, so this is the only way shown to build a matching
         * intent.
         */
        fun start(context: Context, url: String, title: String?, clawId: Long) {
            val intent = Intent(context, PreviewActivity::class.java).apply {
                putExtra(EXTRA_URL, url); putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_CLAW_ID, clawId)
            }
            context.startActivity(intent)
        }
    }
}
