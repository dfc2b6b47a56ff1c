/*
 * Holds the feedback form state (typed content, a set of toggled tags, submitting, success and
 * error flags) and sends it through WorksRepository. Views call onContentChange and toggleTag
 * while the user edits. submitFeedback then builds one FeedbackRequest from a snapshot of that
 * state, marks the form as submitting and writes the result back. clearError lets the view dismiss
 * a shown error.
 */
package com.brivetia.agent.feature.api.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.agent.feature.api.repository.WorksRepository
import com.brivetia.agent.feature.model.FeedbackRequest
import com.brivetia.base.core.network.Result2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.FeedbackUiState

class FeedbackViewModel : ViewModel() {

    private val _uiState = MutableStateFlow(FeedbackUiState())
    val uiState: StateFlow<FeedbackUiState> = _uiState.asStateFlow()

    fun clearError() {
        _uiState.value = _uiState.value.copy(error = null)
    }

    /**
     * The content is stored as typed; blank checking happens only when the form is submitted.
     */
    fun onContentChange(newContent: String) {
        _uiState.value = _uiState.value.copy(content = newContent)
    }

    fun submitFeedback(version: String, contact: String) {
        val current = _uiState.value
        
        // Selected tags are prepended to the description
        val tagsStr = if (current.selectedTags.isNotEmpty()) {
            "[${current.selectedTags.joinToString(", ")}] "
        } else ""
        
        val finalDescription = "$tagsStr${current.content}"

        // The blank check runs on the combined text. With any tag selected the text "[A] " is not
        // blank, so the form submits even when the content is empty.
        if (finalDescription.isBlank()) return
        
        viewModelScope.launch {
            // The new state is built from the snapshot taken when submitFeedback was called, with
            // only the submitting and error flags changed.
            _uiState.value = current.copy(isSubmitting = true, error = null)

            // A new formatter is created on every call, so no SimpleDateFormat instance is shared
            // between coroutines. Its output is UTC with a literal Z suffix.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            
            // Violation or infringement tags mark the feedback as a complaint
            val typeDesc = if (current.selectedTags.any { it.contains("内容违规") || it.contains("侵犯") }) {
                "complaint"
            } else {
                "suggestion"
            }
            
            val timestamp = sdf.format(Date())
            // The contact string goes into obj_type and the version into obj_id.
            val request = FeedbackRequest(
                obj_type = contact,
                obj_id = version,
                type = typeDesc,
                content = finalDescription,
                created_at = timestamp
            )

            val result = WorksRepository.createFeedback(request)

            when (result) {
                is Result2.Success -> {
                    // The state is read again here, so tag or content edits made during the
                    // request are kept. Success does not clear the content or the tags.
                    _uiState.value = _uiState.value.copy(isSubmitting = false, submitSuccess = true)
                }
                is Result2.Error -> {
                    _uiState.value = _uiState.value.copy(
                        isSubmitting = false,
                        error = result.exception.message ?: "提交失败"
                    )
                }
            }
        }
    }

    /**
     * Working on a copy leaves the set in the current state unchanged, so the new state holds a
     * different set value.
     */
    fun toggleTag(tag: String) {
        val current = _uiState.value.selectedTags.toMutableSet()
        if (current.contains(tag)) {
            current.remove(tag)
        } else {
            current.add(tag)
        }
        _uiState.value = _uiState.value.copy(selectedTags = current)
    }
}
