/*
 * Runs a bottom-sheet flow that records a voice sample, lets the user preview it, submits it for
 * cloning and then shows a loading, success or failure screen. All flow state lives in remembered
 * Compose variables inside one composable. A single recordingStep value chooses which content
 * block is drawn. Button handlers, recorder callbacks, the 20-second timer effect and the clone
 * result callback each move that step. Recording uses MediaRecorderManager with audio focus
 * requested before start and abandoned on stop, error or a failed start. A disposal effect stops
 * the recorder and both players and releases focus when the sheet leaves composition.
 */
package com.brivetia.agent.feature.livechat.create.ui.dialog

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import com.brivetia.agent.feature.common.ui.component.DraggableBottomSheetDialog
import com.brivetia.agent.feature.common.ui.component.ToastType
import com.brivetia.agent.feature.common.ui.component.showViduToast
import com.brivetia.agent.feature.livechat.create.ui.widget.LiveVoiceWave as LiveVoiceWaveContent
import com.brivetia.recordmanager.MediaRecorderManager
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppPermission
import unnamed.AudioFocusController
import unnamed.ColorResources as ColorRes
import unnamed.CommonComposeDialog
import unnamed.DrawableIds as CommonDrawableRes
import unnamed.DrawableRes
import unnamed.Logger2
import unnamed.PermissionManager
import unnamed.StringRes
import unnamed.VoiceItem
import unnamed.singleClick

/**
 * 录制真实音色：录音 -> 预览 -> 克隆 -> 成功/失败结果。
 * 克隆由 [onStartClone] 完成并回调结果，[onClone] 接收克隆成功的音色。
 */
@Composable
fun VoiceRecordingDialog(
    onDismiss: () -> Unit,
    onStartClone: (File, Long, (VoiceItem?, Int?) -> Unit) -> Unit,
    onClone: (VoiceItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Back press and outside taps are turned off in the dialog properties. The content closes
    // through the dismiss lambda the sheet hands in, not by calling onDismiss directly.
    DraggableBottomSheetDialog(
        onDismissRequest = onDismiss,
        modifier = modifier,
        scrimColor = Color.Black.copy(alpha = 0.8f),
        cornerRadius = 28.dp,
        sheetColor = Color.Transparent,
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false,
        ),
    ) { dismiss ->
        VoiceRecordingSheetContent(
            onClose = dismiss,
            onStartClone = onStartClone,
            onClone = onClone,
        )
    }
}

@Composable
private fun VoiceRecordingSheetContent(
    onClose: () -> Unit,
    onStartClone: (File, Long, (VoiceItem?, Int?) -> Unit) -> Unit,
    onClone: (VoiceItem) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val audioFocusController = rememberAudioFocusController(context)
    val previewPlaybackController = rememberPreviewPlaybackController()
    val clonedVoicePlaybackController = rememberClonedVoicePlaybackController()
    var recordingStep by remember { mutableStateOf(VoiceRecordingStep.Ready) }
    var amplitude by remember { mutableStateOf(0.0) }
    var recordingElapsedMs by remember { mutableLongStateOf(0L) }
    var recordedFile by remember { mutableStateOf<File?>(null) }
    var previewElapsedMs by remember { mutableLongStateOf(0L) }
    var cloneResult by remember { mutableStateOf<VoiceItem?>(null) }
    // Starts at the generic clone-failure string, and both reset functions restore it, so the
    // Failed screen has a message even when the clone callback supplies no resource.
    var errorMessage by remember { mutableStateOf<Int?>(StringRes.image_creation_voice_clone_failed) }
    // Non-null only while a recording is in progress. Each end path (user stop, timer stop, error
    // callback, completion callback, failed start) sets it back to null.
    var recorderManager by remember { mutableStateOf<MediaRecorderManager?>(null) }
    var showCloseTips by remember { mutableStateOf(false) }
    // The onDispose block below is created once, so it reads these updated-state wrappers to see
    // the latest step and recorder instead of the values from the first composition.
    val currentRecordingStep by rememberUpdatedState(recordingStep)
    val currentRecorderManager by rememberUpdatedState(recorderManager)
    // While a clone request is loading, the header close button opens a confirmation dialog
    // instead of closing. In every other step it closes at once.
    val requestHeaderClose = {
        if (recordingStep == VoiceRecordingStep.Loading) {
            showCloseTips = true
        } else {
            onClose()
        }
    }

    // Clears the whole take: it stops both players, deletes the recorded file from disk, and drops
    // the preview duration and any clone result or error.
    fun resetRecording() {
        previewPlaybackController.stop()
        clonedVoicePlaybackController.stop()
        recordedFile?.delete()
        recordedFile = null
        previewElapsedMs = 0L
        cloneResult = null
        errorMessage = StringRes.image_creation_voice_clone_failed
    }

    // Clears only the clone outcome and stops playback. The recorded file and its duration stay,
    // so the same take can be previewed and submitted again.
    fun resetCloneState() {
        previewPlaybackController.stop()
        clonedVoicePlaybackController.stop()
        cloneResult = null
        errorMessage = StringRes.image_creation_voice_clone_failed
    }

    // This does not change recordingStep. The switch to Preview or Ready happens when the manager
    // reports completion or an error through its callbacks.
    fun stopRecording() {
        recorderManager?.stop()
        recorderManager = null
        audioFocusController.abandonFocus()
    }

    // Any previous take is deleted first, so each recording starts from an empty preview and a
    // fresh cache file.
    fun startRecording() {
        resetRecording()
        recordingElapsedMs = 0L
        amplitude = 0.0

        val file = createAudioFile(context)
        audioFocusController.requestFocus()
        // Records at 16,000 Hz. Every callback clears recorderManager and releases audio focus, so
        // a recording that ends by any route leaves no active manager behind.
        val manager = MediaRecorderManager(
            MediaRecorderManager.RecordConfig(
                sampleRate = 16_000,
                channelConfig = 16,
                audioFormat = 2,
            ),
            onAmplitudeChange = { value -> amplitude = value },
            onError = { message, throwable ->
                Logger2.e("VoiceRecordingDialog", "Record error: $message", throwable)
                audioFocusController.abandonFocus()
                recorderManager = null
                recordingStep = VoiceRecordingStep.Ready
            },
            onRecordComplete = { outputFile, durationMs ->
                Logger2.i("VoiceRecordingDialog", "Record complete: ${outputFile.absolutePath}, duration=$durationMs")
                recorderManager = null
                audioFocusController.abandonFocus()
                recordingElapsedMs = 0L
                amplitude = 0.0
                if (durationMs < 10_000L) {
                    // Takes shorter than 10 seconds are discarded. For example, durationMs 9,800
                    // deletes the file and shows a warning toast, then returns to Ready. A 12,000
                    // ms take goes to Preview with previewElapsedMs set to 12,000.
                    outputFile.delete()
                    recordedFile = null
                    previewElapsedMs = 0L
                    showViduToast(
                        context.getString(StringRes.voice_recording_too_short),
                        ToastType.WARNING,
                    )
                    recordingStep = VoiceRecordingStep.Ready
                } else {
                    recordedFile = outputFile
                    previewElapsedMs = durationMs
                    recordingStep = VoiceRecordingStep.Preview
                }
            },
        )
        // The step becomes Recording before start() runs, so the recording UI and the timer effect
        // begin immediately.
        recorderManager = manager
        recordingStep = VoiceRecordingStep.Recording
        scope.launch {
            val started = manager.start(file)
            // A false result from start rolls the state back to Ready and releases focus.
            // Recording only goes ahead on a true result.
            if (!started) {
                audioFocusController.abandonFocus()
                recorderManager = null
                recordingStep = VoiceRecordingStep.Ready
            }
        }
    }

    fun requestRecordPermissionThenStart() {
        // When the permission is already granted, recording starts without going through
        // PermissionManager.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecording()
            return
        }
        // If the user denies the request, nothing changes and the sheet stays on the Ready step.
        PermissionManager.requestPermission(AppPermission.recordAudio()) { isGranted ->
            if (isGranted) {
                startRecording()
            }
        }
    }

    // 录音计时，最长 20 秒后自动停止
    LaunchedEffect(recordingStep) {
        // The effect is keyed on recordingStep, so it restarts on every step change but loops only
        // in Recording.
        if (recordingStep != VoiceRecordingStep.Recording) return@LaunchedEffect
        val startTime = System.currentTimeMillis()
        while (recordingStep == VoiceRecordingStep.Recording && recordingElapsedMs < 20_000L) {
            // Elapsed time comes from the wall clock, not a count of delays, so 200 ms polling can
            // overshoot slightly. The loop ends at the first reading at or above 20,000 ms, for
            // example 20,150.
            recordingElapsedMs = System.currentTimeMillis() - startTime
            delay(200L)
        }
        // Reaching the 20-second limit stops the recorder exactly as the stop button does, and the
        // completion callback then chooses Preview or Ready.
        if (recordingStep == VoiceRecordingStep.Recording) {
            stopRecording()
        }
    }

    // Keyed on Unit, so this cleanup runs once, when the sheet content leaves composition. The
    // recorder is stopped only if a recording was still running at that moment.
    DisposableEffect(Unit) {
        onDispose {
            if (currentRecordingStep == VoiceRecordingStep.Recording) {
                currentRecorderManager?.stop()
            }
            previewPlaybackController.stop()
            clonedVoicePlaybackController.stop()
            audioFocusController.abandonFocus()
        }
    }

    // The sheet has a fixed 438 dp height. Each step's content fills the space left below the 64
    // dp header.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(438.dp)
            .clip(
                RoundedCornerShape(
                    topStart = 28.dp,
                    topEnd = 28.dp,
                ),
            )
            .background(GreenDark)
            .navigationBarsPadding(),
    ) {
        // Loading and Failed show an empty title. Ready and Recording share the default recording
        // title.
        VoiceRecordingHeader(
            title = when (recordingStep) {
                VoiceRecordingStep.Preview -> stringResource(StringRes.voice_recording_title_preview)
                VoiceRecordingStep.Success -> stringResource(StringRes.voice_recording_title_success)
                VoiceRecordingStep.Loading -> ""
                VoiceRecordingStep.Failed -> ""
                else -> stringResource(StringRes.voice_recording_title)
            },
            onClose = requestHeaderClose,
        )
        when (recordingStep) {
            VoiceRecordingStep.Ready -> {
                // A function reference is passed, so the start button runs the permission check
                // first and then startRecording.
                ReadyRecordingContent(onStart = ::requestRecordPermissionThenStart)
            }
            VoiceRecordingStep.Recording -> {
                RecordingContent(
                    elapsedMs = recordingElapsedMs,
                    amplitude = amplitude,
                    onStop = ::stopRecording,
                )
            }
            VoiceRecordingStep.Preview -> {
                PreviewRecordingContent(
                    file = recordedFile,
                    durationMs = previewElapsedMs,
                    playbackController = previewPlaybackController,
                    onRetry = {
                        resetRecording()
                        recordingStep = VoiceRecordingStep.Ready
                    },
                    onSubmit = {
                        val file = recordedFile
                        if (file != null) {
                            // Preview playback is stopped before the step changes, so audio does
                            // not keep playing under the loading screen.
                            previewPlaybackController.stop()
                            recordingStep = VoiceRecordingStep.Loading
                            // The clone callback decides the outcome. A null voice leads to Failed
                            // with the given error resource, or the default one when that is null.
                            // A non-null voice is stored and leads to Success.
                            onStartClone(file, previewElapsedMs) { voice, errorRes ->
                                if (voice == null) {
                                    errorMessage = errorRes ?: StringRes.image_creation_voice_clone_failed
                                    recordingStep = VoiceRecordingStep.Failed
                                } else {
                                    cloneResult = voice
                                    recordingStep = VoiceRecordingStep.Success
                                }
                            }
                        }
                    },
                )
            }
            VoiceRecordingStep.Loading -> {
                VoiceCloneLoadingContent()
            }
            VoiceRecordingStep.Success -> {
                // Here Next hands the cloned voice to onClone only when cloneResult is non-null.
                // Re-record clears the take and returns to Ready.
                val voice = cloneResult
                VoiceCloneSuccessContent(
                    clonedVoiceItem = voice,
                    controller = clonedVoicePlaybackController,
                    primaryActionText = stringResource(StringRes.voice_recording_re_record),
                    onPrimaryAction = {
                        resetRecording()
                        recordingStep = VoiceRecordingStep.Ready
                    },
                    onNext = {
                        cloneResult?.let(onClone)
                    },
                )
            }
            VoiceRecordingStep.Failed -> {
                VoiceCloneFailedContent(
                    messageId = errorMessage ?: StringRes.image_creation_voice_clone_failed,
                    onTryAgain = {
                        if (shouldResetRecordingOnRetry()) {
                            resetRecording()
                        } else {
                            resetCloneState()
                        }
                        recordingStep = VoiceRecordingStep.Preview
                    },
                )
            }
        }
    }

    // Confirm closes the sheet. Cancel, or dismissing the dialog, only hides the dialog and leaves
    // the clone request state as it is.
    if (showCloseTips) {
        CommonComposeDialog(
            message = stringResource(StringRes.voice_recording_close_tips_message),
            primaryText = stringResource(StringRes.voice_recording_close_tips_confirm),
            primaryAction = {
                showCloseTips = false
                onClose()
            },
            onDismiss = { showCloseTips = false },
            title = stringResource(StringRes.voice_recording_close_tips_title),
            secondaryText = stringResource(StringRes.voice_recording_close_tips_cancel),
            secondaryAction = { showCloseTips = false },
        )
    }
}

/**
 * Always returns false, so the Failed screen's retry takes the resetCloneState path.
 */
private fun shouldResetRecordingOnRetry(): Boolean = false

@Composable
private fun ReadyRecordingContent(
    onStart: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The intro text takes the remaining weight and scrolls, so a long intro cannot push the
        // start button out of the fixed-height sheet. Two bold white spans set off the quiet and
        // clear headings inside the 14 sp body text.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState()),
            text = buildAnnotatedString {
                append(stringResource(StringRes.voice_recording_intro_lead))
                withStyle(
                    SpanStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                ) {
                    append(stringResource(StringRes.voice_recording_intro_quiet_title))
                }
                append(stringResource(StringRes.voice_recording_intro_quiet_desc))
                withStyle(
                    SpanStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                ) {
                    append(stringResource(StringRes.voice_recording_intro_clear_title))
                }
                append(stringResource(StringRes.voice_recording_intro_clear_desc))
            },
            color = ColorTextSecondary,
            textAlign = TextAlign.Start,
            style = TextStyle(
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp,
            ),
        )
        Spacer(modifier = Modifier.height(19.dp))
        Image(
            painter = painterResource(DrawableRes.ic_record_start),
            contentDescription = null,
            modifier = Modifier.singleClick(onClick = onStart),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(23.dp))
    }
}

@Composable
private fun PreviewRecordingContent(
    file: File?,
    durationMs: Long,
    playbackController: PreviewPlaybackController,
    onRetry: () -> Unit,
    onSubmit: () -> Unit,
) {
    // Flooring the duration at 1 ms prevents division by zero. With a position of 5,000 ms and a
    // duration of 12,000 ms, progress is about 0.417. Clamping keeps it within 0 to 1 even if the
    // position runs past the duration.
    val totalDuration = durationMs.coerceAtLeast(1L)
    val progress = (playbackController.positionMs.toFloat() / totalDuration.toFloat()).coerceIn(0f, 1f)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(124.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            PlayPauseButton(
                isPlaying = playbackController.isPlaying,
                onClick = {
                    if (file != null) {
                        // Taps do nothing when there is no recorded file. Otherwise the controller
                        // toggles between playing and pausing that file.
                        playbackController.togglePlay(file)
                    }
                },
            )
            Spacer(modifier = Modifier.width(12.dp))
            PlaybackProgress(
                progress = progress,
                modifier = Modifier
                    .weight(1f)
                    .height(16.dp),
            )
            Spacer(modifier = Modifier.width(18.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = formatPlaybackTime(playbackController.positionMs),
                    color = Color.White,
                    style = TextStyle(
                        fontSize = 16.sp,
                        lineHeight = 20.sp,
                    ),
                )
                // Together the two texts read like 00:00:05/00:00:12, with the total shown in a
                // muted colour.
                Text(
                    text = "/${formatPlaybackTime(durationMs)}",
                    color = ColorTextMuted,
                    style = TextStyle(
                        fontSize = 16.sp,
                        lineHeight = 20.sp,
                    ),
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        // Re-record and clone buttons share the row equally through weight 1 each, with 24 dp
        // between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 28.dp),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.Top,
        ) {
            VoiceActionButton(
                text = stringResource(StringRes.voice_recording_re_record),
                background = ColorButtonDark,
                textColor = Color.White,
                modifier = Modifier.weight(1f),
                onClick = onRetry,
            )
            VoiceActionButton(
                text = stringResource(StringRes.voice_recording_to_clone),
                background = colorResource(ColorRes.c_label_blue_btn),
                textColor = Color.White,
                modifier = Modifier.weight(1f),
                onClick = onSubmit,
            )
        }
    }
}

@Composable
private fun RecordingContent(
    elapsedMs: Long,
    amplitude: Double,
    onStop: () -> Unit,
) {
    // The waveform is drawn from the latest amplitude reported by the recorder. The stop image
    // calls stopRecording, which leaves the step change to the recorder callbacks.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(83.dp))

        LiveVoiceWaveContent(
            volume = amplitude,
            modifier = Modifier
                .fillMaxWidth()
                .height(80.dp),
        )
        Spacer(modifier = Modifier.height(30.dp))
        Text(
            text = formatDuration(elapsedMs),
            color = ColorTextMuted,
            style = TextStyle(
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 24.sp,
            ),
        )
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(DrawableRes.ic_record_stop),
            contentDescription = null,
            modifier = Modifier.singleClick(onClick = onStop),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.height(46.dp))
    }
}

@Composable
private fun VoiceRecordingHeader(
    title: String,
    onClose: () -> Unit,
) {
    // The title is centred across the full width. The close control is a 32 dp touch box at the
    // top end, holding a 22 dp icon.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(64.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        Text(
            modifier = Modifier.align(Alignment.Center),
            text = title,
            color = Color.White,
            textAlign = TextAlign.Center,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 20.sp,
            ),
        )
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 14.dp, end = 20.dp)
                .size(32.dp)
                .singleClick(onClick = onClose),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(id = CommonDrawableRes.common_ic_close_fallback),
                contentDescription = null,
                modifier = Modifier.size(22.dp),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * Files go in an audioFile folder under the app cache, which is created when missing. Each name
 * carries the current millisecond timestamp, for example audio_1700000000000.wav.
 */
private fun createAudioFile(context: Context): File {
    val dir = File(context.cacheDir, "audioFile").apply {
        if (!exists()) mkdirs()
    }
    return File(dir, "audio_${System.currentTimeMillis()}.wav")
}

private fun formatPlaybackTime(durationMs: Long): String {
    // Milliseconds are truncated to whole seconds, and negative input floors to zero. For example,
    // 3,725,000 ms gives 3,725 s, split into 1 hour, 2 minutes and 5 seconds, and formatted as
    // 01:02:05.
    val totalSeconds = (durationMs / 1000L).coerceAtLeast(0L)
    val hours = totalSeconds / 3600L
    val minutes = totalSeconds % 3600L / 60L
    val seconds = totalSeconds % 60L
    return "%02d:%02d:%02d".format(hours, minutes, seconds)
}

@Composable
private fun rememberAudioFocusController(context: Context): AudioFocusController {
    // Keyed on context, so recompositions reuse one controller and the focus request and release
    // calls act on the same instance. A new controller is made only if the context changes.
    return remember(context) {
        AudioFocusController(context)
    }
}
