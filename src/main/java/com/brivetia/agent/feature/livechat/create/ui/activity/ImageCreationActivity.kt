/*
 * Runs a screen for creating or editing a user avatar: the user picks a photo from the album,
 * chooses a voice from a library, records one or uploads an audio file to be cloned, then submits
 * a name and description. An AvatarRole extra turns on edit mode; in both modes the screen asks
 * AgentViewModel to create the user avatar on entry and fills the avatar id, image and voices from
 * that response. Three view-model flows are observed while the content is composed: the avatar
 * result, update results and voice-clone results. Saveable MutableState objects hold the form
 * state and are passed by reference to saveUserAvatar, which changes them while a submit is in
 * flight.
 */
package com.brivetia.agent.feature.livechat.create.ui.activity

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.brivetia.agent.feature.api.viewmodel.AgentViewModel
import com.brivetia.agent.feature.api.viewmodel.UserViewmodel
import com.brivetia.agent.feature.common.dialog.AudioPermissionHelper
import com.brivetia.agent.feature.common.dialog.LoadingUtils
import com.brivetia.agent.feature.common.dialog.PhotoPermissionHelper
import com.brivetia.agent.feature.common.ui.BaseViduComposeActivity
import com.brivetia.agent.feature.common.ui.component.ToastType
import com.brivetia.agent.feature.common.ui.component.ViduToastHost
import com.brivetia.agent.feature.common.ui.component.rememberViduToastState
import com.brivetia.agent.feature.common.ui.component.showViduToast
import com.brivetia.agent.feature.livechat.create.ui.audio.LocalAudioPickError
import com.brivetia.agent.feature.livechat.create.ui.audio.rememberLocalAudioPicker
import com.brivetia.agent.feature.livechat.create.ui.dialog.ChooseVoiceDialog
import com.brivetia.agent.feature.livechat.create.ui.dialog.UploadVoiceCloneDialog
import com.brivetia.agent.feature.livechat.create.ui.dialog.VoiceRecordingDialog
import com.brivetia.agent.feature.model.AvatarRole
import com.brivetia.base.core.toast.ToastHelper as ToastUtils
import com.brivetia.base.core.util.FlowEventBus
import java.io.File
import kotlinx.coroutines.launch
import unnamed.AlbumImageCheckResult
import unnamed.AlbumLauncher
import unnamed.StringResourceIds as AlbumStrings
import unnamed.AppLogger as AppLog
import unnamed.EventTracker
import unnamed.ImageCreationStrings
import unnamed.PhotoGuidePrefs
import unnamed.PhotoPermissionGuideDialog
import unnamed.PickedAudio
import unnamed.VoiceOption
import unnamed.VoicePreviewPlayer
import unnamed.checkAlbumImage

/**
 * Writing through the shared MutableState lets code outside RenderContent that receives imagePath
 * change the image the screen shows, because RenderContent reads the same object as imageUri.
 */
internal fun setImagePath(imagePath: MutableState<String>, path: String) {
    imagePath.value = path
}

/**
 * Hosts the compose content for the avatar form; callers open it through start() so the extras
 * below are always written with the right keys and types.
 */
class ImageCreationActivity : BaseViduComposeActivity() {

    companion object {
        /**
         * Key of the Parcelable AvatarRole; whether it is present decides edit mode versus create
         * mode.
         */
        private const val EXTRA_AVATAR_ROLE = "extra_avatar_role"
        /**
         * Key of an image URI that, when present, takes priority over the edited role's own image.
         */
        private const val EXTRA_IMAGE_URI = "extra_image_uri"
        /**
         * Key of the flag read after a successful submit to choose between restarting MainActivity
         * and just finishing.
         */
        private const val EXTRA_OPEN_MAIN_ON_CREATE_SUCCESS = "extra_open_main_on_create_success"

        /**
         * Builds the launch intent, adding only the extras that carry a value. The role extra is
         * skipped when the role is null, so the screen opens in create mode. The success flag is
         * always written and defaults to false.
         */
        fun start(
            context: Context,
            imageUri: String? = null,
            openMainOnCreateSuccess: Boolean = false,
            avatarRole: AvatarRole? = null,
        ) {
            val intent = Intent(context, ImageCreationActivity::class.java)
            // A blank URI such as "  " is not put, so the screen falls back to the role's image,
            // or to "" in create mode.
            if (!imageUri.isNullOrBlank()) {
                intent.putExtra(EXTRA_IMAGE_URI, imageUri)
            }
            if (avatarRole != null) {
                intent.putExtra(EXTRA_AVATAR_ROLE, avatarRole)
            }
            intent.putExtra(EXTRA_OPEN_MAIN_ON_CREATE_SUCCESS, openMainOnCreateSuccess)
            context.startActivity(intent)
        }

        /**
         * These helpers read and write the same MutableState objects that RenderContent creates
         * and hands to saveUserAvatar. For example, setLoading(loading, false) clears isSubmitting
         * and lets the next submit tap through.
         */
        fun readImagePath(imagePath: MutableState<String>): String = imagePath.value

        fun setLoading(loading: MutableState<Boolean>, value: Boolean) {
            loading.value = value
        }

        fun setSaved(saved: MutableState<Boolean>, value: Boolean) {
            saved.value = value
        }

        fun isSaved(saved: MutableState<Boolean>): Boolean = saved.value

        fun readUseVoice(useVoice: MutableState<Boolean>): Boolean = useVoice.value

        /** Avatar id of the role being edited, or of the avatar created for this user. */
        fun currentTargetAvatarId(role: AvatarRole, avatarIdState: MutableState<String>): String =
            role.id.takeUnless { it.isBlank() } ?: avatarIdState.value
    }

    /**
     * The target is named by class-name string. NEW_TASK together with CLEAR_TASK drops the whole
     * back stack, so MainActivity becomes the only activity, and finish() then ends this one as
     * well.
     */
    private fun restartToMainActivity() {
        val intent = Intent().apply {
            setClassName(
                this@ImageCreationActivity,
                "com.brivetia.agent.MainActivity",
            )
            addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            )
        }
        startActivity(intent)
        finish()
    }

    /**
     * Builds the form, the dialogs and the observers. State lives in rememberSaveable where it has
     * to survive recreation; the voices, files and pending callbacks use plain remember.
     */
    @Composable
    override fun RenderContent() {
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val scope = rememberCoroutineScope()
        val agentViewModel: AgentViewModel = viewModel()
        val userViewmodel: UserViewmodel = viewModel()
        val toastState = rememberViduToastState()

        // Read only once per composition; a null result means create mode.
        val avatarRole = remember {
            IntentCompat.getParcelableExtra(intent, EXTRA_AVATAR_ROLE, AvatarRole::class.java)
        }
        val isEditMode = avatarRole != null
        // In create mode this is "". It is the fallback for imagePath and is also passed to
        // saveUserAvatar.
        val initialImageUri = remember(avatarRole) { avatarRole?.let { resolveAvatarImageUri(it) } ?: "" }
        val initialVoices = remember(avatarRole) { resolveInitialVoices(avatarRole?.voiceLibrary) }

        // Priority of the starting image: the explicit extra, then the role's image, then "". For
        // example, start(imageUri = "a") with a role whose image resolves to "b" shows "a".
        val imagePath = rememberSaveable {
            mutableStateOf(intent.getStringExtra(EXTRA_IMAGE_URI) ?: initialImageUri)
        }
        var imageUri by imagePath
        // loading and saved are kept as objects, not only as delegates, because saveUserAvatar and
        // the companion helpers need the state holders themselves.
        val loading = rememberSaveable { mutableStateOf(false) }
        var isSubmitting by loading
        val saved = rememberSaveable { mutableStateOf(false) }
        var isAwaitingCreateResult by saved
        var showChooseVoiceDialog by rememberSaveable { mutableStateOf(false) }
        var showRecordingDialog by rememberSaveable { mutableStateOf(false) }
        var showPhotoPermissionGuide by rememberSaveable { mutableStateOf(false) }
        // Starts as the role id, or "" in create mode, where the userAvatarFlow observer fills it
        // in.
        val avatarIdState = rememberSaveable { mutableStateOf(avatarRole?.id ?: "") }
        var avatarId by avatarIdState
        // This default id is used when the role has no voice library or its id is blank.
        var selectedVoiceId by rememberSaveable {
            mutableStateOf(
                avatarRole?.voiceLibrary?.id?.takeUnless { it.isBlank() }
                    ?: "professional_female_1",
            )
        }
        // These use plain remember, so recreating the activity resets them to the initial voices,
        // while selectedVoiceId and voiceSelection keep their saved values.
        var libraryVoice by remember { mutableStateOf(initialVoices.libraryVoice) }
        var recordedVoice by remember { mutableStateOf(initialVoices.recordedVoice) }
        var uploadedVoice by remember { mutableStateOf<VoiceOption?>(null) }
        var uploadedVoiceName by rememberSaveable { mutableStateOf("") }
        // The first selection is built from the initial library and recorded voices, with no
        // uploaded voice.
        var voiceSelection by rememberSaveable {
            mutableStateOf(buildVoiceSelection(initialVoices.libraryVoice, initialVoices.recordedVoice, null))
        }
        var recordedFile by remember { mutableStateOf<File?>(null) }
        var recordedDurationMs by rememberSaveable { mutableStateOf(0L) }
        var pickedAudio by remember { mutableStateOf<PickedAudio?>(null) }
        var showUploadDialog by rememberSaveable { mutableStateOf(false) }
        // Holds the onResult of the recording or upload dialog that started a clone request, until
        // voiceCloneFlow reports. A newer request overwrites it, and dismissing a dialog clears
        // it, so a late result is dropped.
        var pendingVoiceCloneCallback by remember { mutableStateOf<((VoiceOption?, Int?) -> Unit)?>(null) }
        // Set whenever the user picks or switches a voice. Submit passes true to validateCreation
        // always in create mode, and in edit mode only after such a change.
        val useVoice = rememberSaveable { mutableStateOf(false) }
        var voiceChanged by useVoice

        // The strings are resolved here because the callbacks below run outside composition, where
        // stringResource cannot be called.
        val nameEmptyText = stringResource(ImageCreationStrings.image_creation_confirm_name_empty_toast)
        val imageEmptyText = stringResource(ImageCreationStrings.image_creation_confirm_image_empty_toast)
        val voiceEmptyText = stringResource(ImageCreationStrings.image_creation_confirm_voice_empty_toast)
        val photoFlaggedText = stringResource(ImageCreationStrings.image_creation_confirm_photo_flagged_toast)
        val albumImageTooLargeText = stringResource(AlbumStrings.image_creation_album_image_too_large)
        val albumIncorrectAspectRatioText = stringResource(AlbumStrings.image_creation_album_incorrect_aspect_ratio)
        val createdSuccessText = stringResource(ImageCreationStrings.image_created_successfully)
        val voiceFileInvalidText = stringResource(ImageCreationStrings.image_creation_voice_file_invalid)
        val voiceUploadFormatText = stringResource(ImageCreationStrings.voice_upload_format_error)
        val voiceUploadSizeText = stringResource(ImageCreationStrings.voice_upload_size_error)
        val voiceUploadDurationText = stringResource(ImageCreationStrings.voice_upload_duration_error)

        // Tracks which voice preview is playing, so each voice card can show its play state
        // through isPlaying(id).
        val playbackController = rememberSelectedVoicePlaybackController()

        // Avatar id of the role being edited, or of the avatar created for this user.
        fun currentTargetAvatarId(): String =
            avatarRole?.id?.takeUnless { it.isBlank() } ?: avatarId

        // A picked file is stored and opens the upload dialog. Each of the four pick errors maps
        // to its own warning toast, with a copy failure reported as an invalid voice file.
        val audioPicker = rememberLocalAudioPicker(
            { audio ->
                pickedAudio = audio
                showUploadDialog = true
            },
            { error ->
                val message = when (error) {
                    LocalAudioPickError.UnsupportedFormat -> voiceUploadFormatText
                    LocalAudioPickError.TooLarge -> voiceUploadSizeText
                    LocalAudioPickError.InvalidDuration -> voiceUploadDurationText
                    LocalAudioPickError.CopyFailed -> voiceFileInvalidText
                }
                toastState.show(message, ToastType.WARNING)
            },
        )
        // Only an image that is too large is refused here; every other result is loaded in a
        // coroutine so that cutting the image does not run on the click path. The second callback
        // does nothing.
        val launchAlbum = AlbumLauncher.rememberLauncher(
            { uri ->
                when (checkAlbumImage(context, uri)) {
                    AlbumImageCheckResult.TooLarge -> showViduToast(albumImageTooLargeText, ToastType.ERROR)
                    // Adjusted images are accepted like valid ones. The image is cut to 9:16; if
                    // that fails, it is reported as a wrong aspect ratio.
                    AlbumImageCheckResult.Valid, AlbumImageCheckResult.Adjusted -> scope.launch {
                        loadAlbumImage(context, uri, albumIncorrectAspectRatioText, imagePath)
                    }
                }
            },
            {},
        )

        // Keyed on the owner and the view model, so the observers are registered again only if
        // either one changes. On avatar success the response image is taken only while imageUri is
        // blank, so a photo that was passed in or picked is never overwritten.
        DisposableEffect(lifecycleOwner, agentViewModel) {
            agentViewModel.userAvatarFlow.observe(
                lifecycleOwner,
                onSuccess = { response ->
                    if (!isEditMode) {
                        // Only create mode adopts the server's avatar id; edit mode keeps the id
                        // of the role being edited.
                        response.avatar?.id?.takeUnless { it.isBlank() }?.let { avatarId = it }
                    }
                    response.avatar?.imageUri
                        ?.takeIf { imageUri.isBlank() && !it.isBlank() }
                        ?.let { imageUri = it }
                    if (!isEditMode || avatarRole?.voiceLibrary == null) {
                        // Voices from the response are applied in create mode, or in edit mode
                        // when the role had no voice library of its own. They replace the current
                        // ones only if the response holds any voice, and an already uploaded voice
                        // stays in the selection.
                        response.voiceLibrary?.id?.takeUnless { it.isBlank() }?.let { selectedVoiceId = it }
                        val voices = resolveInitialVoices(response.voiceLibrary)
                        if (voices.hasAnyVoice) {
                            libraryVoice = voices.libraryVoice
                            recordedVoice = voices.recordedVoice
                            voiceSelection = buildVoiceSelection(voices.libraryVoice, voices.recordedVoice, uploadedVoice)
                        }
                    }
                },
                onError = { error ->
                    showViduToast(error.errorMsg ?: "", ToastType.ERROR)
                },
            )
            // The flags are cleared before leaving, and AVATAR_CREATED is posted before finishing.
            // The in-screen toastState goes away with this activity, so the success message goes
            // through ToastUtils.
            agentViewModel.updateUserAvatarFlow.observe(
                lifecycleOwner,
                onSuccess = {
                    if (isAwaitingCreateResult) {
                        LoadingUtils.dismiss()
                        isAwaitingCreateResult = false
                        isSubmitting = false
                        FlowEventBus.post("AVATAR_CREATED", true)
                        if (intent.getBooleanExtra(EXTRA_OPEN_MAIN_ON_CREATE_SUCCESS, false)) {
                            restartToMainActivity()
                        } else {
                            finish()
                        }
                        AppLog.i("ImageCreationActivity", "智能体创建成功")
                        ToastUtils.show(createdSuccessText)
                    }
                },
                onError = { error ->
                    if (isAwaitingCreateResult) {
                        LoadingUtils.dismiss()
                        isAwaitingCreateResult = false
                        isSubmitting = false
                        // An error code is mapped only when it is a String, for which
                        // updateAvatarErrorMessageRes may give a resource. Otherwise the server
                        // message is shown, or "" if there is none. An Int code, for example,
                        // fails the cast and falls through to errorMsg.
                        val message = updateAvatarErrorMessageRes(error.errorCode as? String)
                            ?.let { context.getString(it) }
                            ?: error.errorMsg
                            ?: ""
                        toastState.show(message, ToastType.WARNING)
                    }
                },
            )
            // The callbacks are positional; the first one is empty. Each result calls the pending
            // dialog callback at most once and then clears it, so one response never reaches two
            // requests.
            agentViewModel.voiceCloneFlow.observe(
                lifecycleOwner,
                {},
                { response ->
                    val voice = toVoiceOption(response)
                    // A response that cannot be turned into a VoiceOption counts as a clone
                    // failure and uses the generic failure message.
                    if (voice == null) {
                        pendingVoiceCloneCallback?.invoke(null, ImageCreationStrings.image_creation_voice_clone_failed)
                        pendingVoiceCloneCallback = null
                    } else {
                        pendingVoiceCloneCallback?.invoke(voice, null)
                        pendingVoiceCloneCallback = null
                    }
                },
                { error ->
                    val messageRes = voiceCloneErrorMessageRes(error.errorCode as? String)
                        ?: ImageCreationStrings.image_creation_voice_clone_failed
                    // The error code maps to a specific message when it is a String that
                    // voiceCloneErrorMessageRes knows; otherwise the generic clone failure is
                    // reported to the dialog.
                    pendingVoiceCloneCallback?.invoke(null, messageRes)
                    pendingVoiceCloneCallback = null
                    AppLog.w("ImageCreationActivity", "voiceClone failed: " + (error.errorMsg ?: ""))
                },
            )
            // Removing the owner's observers here keeps a later run of this effect from stacking
            // duplicate callbacks on the same flows.
            onDispose {
                agentViewModel.userAvatarFlow.removeObservers(lifecycleOwner)
                agentViewModel.updateUserAvatarFlow.removeObservers(lifecycleOwner)
                agentViewModel.voiceCloneFlow.removeObservers(lifecycleOwner)
            }
        }

        // Stops voice preview when the screen goes to the background.
        DisposableEffect(lifecycleOwner, playbackController) {
            // Only ON_STOP stops playback; pausing without stopping, for example under a dialog
            // window, leaves a preview running.
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_STOP) {
                    VoicePreviewPlayer.stop()
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // The controller is released only when this effect leaves composition, not on every
            // stop.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
                playbackController.release()
            }
        }

        // Runs once when the content first composes, in both modes; its result reaches the
        // userAvatarFlow observer above.
        LaunchedEffect(agentViewModel) {
            agentViewModel.createUserAvatar()
        }

        // All arguments are positional, so their order must match the screen's parameters: image
        // and mode, the back, photo, clear-image, choose, record and upload actions, the three tab
        // selectors, then three groups of voice, selected flag, playing flag and play action, and
        // last the submit action and the starting name and description. A blank uploaded name
        // falls back to a generic title.
        ImageCreationScreen(
            imageUri,
            isEditMode,
            { finish() },
            {
                EventTracker.track("character_upload_photo")
                // The first photo tap shows the guide dialog. After the guide is accepted and
                // marked as shown, later taps go straight to the permission request and then the
                // album.
                if (PhotoGuidePrefs.isPhotoGuideShown()) {
                    PhotoPermissionHelper.request { launchAlbum() }
                } else {
                    showPhotoPermissionGuide = true
                }
            },
            { imageUri = "" },
            { showChooseVoiceDialog = true },
            {
                EventTracker.track("record_voice")
                // Audio permission is requested before recording or picking, and the follow-up
                // runs only from the helper's callback.
                AudioPermissionHelper.request { showRecordingDialog = true }
            },
            {
                AudioPermissionHelper.request { audioPicker.launch() }
            },
            {
                // Preview stops only when the selection really changes tabs; tapping the tab that
                // is already selected keeps playback going. voiceChanged is set in either case.
                if (!voiceSelection.isLibrarySelected) {
                    VoicePreviewPlayer.stop()
                }
                voiceSelection = voiceSelection.selectLibrary()
                voiceChanged = true
            },
            {
                if (!voiceSelection.isRecordedSelected) {
                    VoicePreviewPlayer.stop()
                }
                voiceSelection = voiceSelection.selectRecorded()
                voiceChanged = true
            },
            {
                if (!voiceSelection.isUploadedSelected) {
                    VoicePreviewPlayer.stop()
                }
                voiceSelection = voiceSelection.selectUploaded()
                voiceChanged = true
            },
            libraryVoice,
            voiceSelection.isLibrarySelected,
            playbackController.isPlaying(libraryVoice?.id ?: ""),
            {
                // Playing a voice also selects it and makes it the selectedVoiceId. When no voice
                // exists for the card, the tap does nothing.
                libraryVoice?.let { voice ->
                    selectedVoiceId = voice.id
                    voiceSelection = voiceSelection.selectLibrary()
                    playbackController.toggle(voice)
                }
            },
            recordedVoice,
            voiceSelection.isRecordedSelected,
            playbackController.isPlaying(recordedVoice?.id ?: ""),
            {
                recordedVoice?.let { voice ->
                    selectedVoiceId = voice.id
                    voiceSelection = voiceSelection.selectRecorded()
                    playbackController.toggle(voice)
                }
            },
            uploadedVoice,
            uploadedVoiceName.takeUnless { it.isBlank() }
                ?: stringResource(ImageCreationStrings.image_creation_create_my_own_uploaded_voice_title),
            voiceSelection.isUploadedSelected,
            playbackController.isPlaying(uploadedVoice?.id ?: ""),
            {
                uploadedVoice?.let { voice ->
                    selectedVoiceId = voice.id
                    voiceSelection = voiceSelection.selectUploaded()
                    playbackController.toggle(voice)
                }
            },
            { name, description ->
                EventTracker.track("character_submit_click")
                // Picks the library, recorded or uploaded voice according to voiceSelection; the
                // result can be null when that slot is empty.
                val voice = resolveSelectedVoice(libraryVoice, recordedVoice, uploadedVoice, voiceSelection)
                // Returns the warning text for the first failing check, or null when the form can
                // be submitted.
                val validationError = validateCreation(
                    name,
                    imageUri,
                    voice,
                    !isEditMode || voiceChanged,
                    nameEmptyText,
                    imageEmptyText,
                    voiceEmptyText,
                )
                if (validationError != null) {
                    toastState.show(validationError, ToastType.WARNING)
                } else {
                    // A submit that arrives while isSubmitting is true is ignored. The flag is
                    // cleared when the save stops early or in the update observer.
                    if (isSubmitting) return@ImageCreationScreen
                    // The coroutine runs in the composition's scope, so it is cancelled if this
                    // content leaves composition. In create mode an empty AvatarRole() stands in
                    // for the role.
                    scope.launch {
                        // The save marks the submit as saved (isAwaitingCreateResult) before the
                        // request is sent, so the update observer knows the result belongs to this
                        // submit. Voice-only updates from the dialogs go through the same flow with
                        // this flag false, so they neither finish the screen nor show a toast.
                        saveUserAvatar(
                            isEditMode,
                            initialImageUri,
                            context,
                            toastState,
                            photoFlaggedText,
                            name,
                            description,
                            voice,
                            this@ImageCreationActivity,
                            agentViewModel,
                            loading,
                            imagePath,
                            avatarRole ?: AvatarRole(),
                            avatarIdState,
                            useVoice,
                            saved,
                        )
                    }
                }
            },
            avatarRole?.name ?: "",
            avatarRole?.description ?: "",
        )

        // Dismissing only hides the guide. Confirming marks it as shown first, so it is not
        // offered again, and then requests photo permission.
        if (showPhotoPermissionGuide) {
            PhotoPermissionGuideDialog(
                { showPhotoPermissionGuide = false },
                {
                    showPhotoPermissionGuide = false
                    PhotoGuidePrefs.markPhotoGuideShown()
                    PhotoPermissionHelper.request { launchAlbum() }
                },
            )
        }

        // Choosing a voice stops any preview and makes that voice the library slot. In create mode
        // it is pushed to the server at once through updateUserAvatar. With a blank avatarId,
        // which happens before the avatar response arrives, the update is logged and skipped.
        if (showChooseVoiceDialog) {
            ChooseVoiceDialog(
                selectedVoiceId,
                { showChooseVoiceDialog = false },
                { voice ->
                    VoicePreviewPlayer.stop()
                    EventTracker.track("choose_voice", label = voice.name)
                    val voiceId = voice.id
                    selectedVoiceId = voiceId
                    libraryVoice = voice
                    voiceSelection = voiceSelection.selectLibrary()
                    voiceChanged = true
                    showChooseVoiceDialog = false
                    if (!isEditMode) {
                        if (avatarId.isBlank()) {
                            AppLog.w("ImageCreationActivity", "skip updateUserAvatar voice because avatarId is blank")
                        } else {
                            agentViewModel.updateUserAvatar(
                                avatarId,
                                buildUpdateAvatarRequest(avatarId = avatarId, voiceId = voiceId),
                            )
                        }
                    }
                },
            )
        }

        // Dismissing clears the pending clone callback so a late result is ignored. A recording is
        // cloned only with a target avatar id and a non-empty file. For example, a 0-byte file
        // shows the invalid-file toast and reports the invalid-audio message without any upload.
        if (showRecordingDialog) {
            VoiceRecordingDialog(
                {
                    pendingVoiceCloneCallback = null
                    showRecordingDialog = false
                },
                { file, durationMs, onResult ->
                    recordedFile = file
                    recordedDurationMs = durationMs
                    val targetAvatarId = currentTargetAvatarId()
                    if (targetAvatarId.isBlank()) {
                        AppLog.w("ImageCreationActivity", "skip voiceClone because avatarId is blank")
                        onResult(null, ImageCreationStrings.image_creation_voice_clone_failed)
                    } else if (file.exists() && file.length() > 0L) {
                        // The upload runs in a coroutine. A null URL means it failed, and the
                        // dialog gets the invalid-audio message.
                        scope.launch {
                            val audioUrl = uploadVoiceFile(file)
                            if (audioUrl == null) {
                                toastState.show(voiceFileInvalidText, ToastType.WARNING)
                                onResult(null, ImageCreationStrings.image_creation_voice_clone_audio_invalid)
                            } else {
                                // The callback is stored before the request is sent so that the
                                // voiceCloneFlow observer can find it when the response arrives.
                                pendingVoiceCloneCallback = onResult
                                agentViewModel.voiceClone(buildVoiceCloneRequest(targetAvatarId, file.name, audioUrl))
                            }
                        }
                    } else {
                        toastState.show(voiceFileInvalidText, ToastType.WARNING)
                        onResult(null, ImageCreationStrings.image_creation_voice_clone_audio_invalid)
                    }
                },
                { voice ->
                    recordedVoice = voice
                    // The accepted cloned voice fills the recorded slot and becomes selected. In
                    // create mode it is saved at once, unless avatarId is still blank.
                    selectedVoiceId = voice.id
                    voiceSelection = voiceSelection.selectRecorded()
                    voiceChanged = true
                    showRecordingDialog = false
                    if (!isEditMode) {
                        if (avatarId.isBlank()) {
                            AppLog.w(
                                "ImageCreationActivity",
                                "skip updateUserAvatar cloned voice because avatarId is blank",
                            )
                        } else {
                            agentViewModel.updateUserAvatar(
                                avatarId,
                                buildUpdateAvatarRequest(avatarId = avatarId, voiceId = voice.id),
                            )
                        }
                    }
                },
            )
        }

        // showUploadDialog is saveable but pickedAudio is not, so after recreation the flag can be
        // true with no audio; in that case the flag is simply cleared. The dialog uploads the
        // picked file through uploadPickedAudio.
        if (showUploadDialog) {
            val audio = pickedAudio
            if (audio == null) {
                showUploadDialog = false
            } else {
                UploadVoiceCloneDialog(
                    audio,
                    {
                        pendingVoiceCloneCallback = null
                        showUploadDialog = false
                    },
                    { picked -> uploadPickedAudio(picked) },
                    { audioName, audioUrl, onResult ->
                        val targetAvatarId = currentTargetAvatarId()
                        // Unlike recording, the dialog supplies an audio URL that is already
                        // uploaded, so only the target id is checked before the clone request.
                        if (targetAvatarId.isBlank()) {
                            AppLog.w("ImageCreationActivity", "skip upload voiceClone because avatarId is blank")
                            onResult(null, ImageCreationStrings.image_creation_voice_clone_failed)
                        } else {
                            pendingVoiceCloneCallback = onResult
                            agentViewModel.voiceClone(buildVoiceCloneRequest(targetAvatarId, audioName, audioUrl))
                        }
                    },
                    { voice ->
                        uploadedVoice = voice
                        // The picked file's name becomes the title of the uploaded voice card.
                        uploadedVoiceName = audio.name
                        selectedVoiceId = voice.id
                        voiceSelection = voiceSelection.selectUploaded()
                        voiceChanged = true
                        showUploadDialog = false
                        if (!isEditMode) {
                            if (avatarId.isBlank()) {
                                AppLog.w(
                                    "ImageCreationActivity",
                                    "skip updateUserAvatar uploaded voice because avatarId is blank",
                                )
                            } else {
                                agentViewModel.updateUserAvatar(
                                    avatarId,
                                    buildUpdateAvatarRequest(avatarId = avatarId, voiceId = voice.id),
                                )
                            }
                        }
                    },
                    {
                        // Re-picking closes this dialog and opens the system picker again; the new
                        // result reopens the dialog through the picker's success callback.
                        showUploadDialog = false
                        audioPicker.launch()
                    },
                )
            }
        }

        // Shows the messages sent through toastState.show by the validation, picker, update and
        // recording paths above.
        ViduToastHost(toastState)
    }
}
