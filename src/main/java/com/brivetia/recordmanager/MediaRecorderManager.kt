/*
 * Captures microphone PCM with AudioRecord into a file that begins with a 44-byte zero
 * placeholder, and on a normal stop rewrites that placeholder as a WAV header sized from
 * totalBytes. start prepares the recorder and file on the IO dispatcher and launches readLoop.
 * finishRecording and stopWithError each end a session at most once, guarded by isFinished, and
 * both release the recorder and the file. Amplitude, completion and error callbacks are launched
 * on a main-dispatcher scope.
 */
package com.brivetia.recordmanager

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import java.io.File
import java.io.RandomAccessFile
import kotlin.math.abs
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger

/** Records the microphone as 16-bit PCM into a WAV file; amplitude, errors and the finished file are reported back on the main thread. */
class MediaRecorderManager(
    val config: RecordConfig,
    private val onAmplitudeChange: (Double) -> Unit = {},
    private val onError: (String, Throwable?) -> Unit = { _, _ -> },
    private val onRecordComplete: (File, Long) -> Unit = { _, _ -> },
) {
    data class RecordConfig(
        val sampleRate: Int = 16_000,
        val channelConfig: Int = AudioFormat.CHANNEL_IN_MONO,
        val audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT,
        val maxFileSize: Long = 0L,
        val maxDuration: Long = 0L,
    )

    enum class RecordState { IDLE, RECORDING, PAUSED, STOPPED }

    // Volatile because start writes these on an IO thread while finishRecording reads and writes
    // them on the main thread.
    @Volatile var state: RecordState = RecordState.IDLE
        private set
    @Volatile var isFinished: Boolean = false
        private set
    internal var audioRecord: AudioRecord? = null
    internal var file: RandomAccessFile? = null
    internal var totalBytes: Long = 0L
    internal var startTime: Long = 0L
    internal var pausedTime: Long = 0L
    // SupervisorJob keeps one failing child, such as a throwing callback, from cancelling the
    // scope's other coroutines.
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var outputFile: File? = null
    private var loopJob: Job? = null

    @SuppressLint("MissingPermission")
    suspend fun start(output: File): Boolean = withContext(Dispatchers.IO) {
        try {
            // getMinBufferSize returns a negative code on unsupported parameters, so a negative
            // code or any smaller size is raised to 2048 bytes.
            val bufferSize = AudioRecord.getMinBufferSize(config.sampleRate, config.channelConfig, config.audioFormat)
                .coerceAtLeast(2048)
            val record = AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, config.channelConfig, config.audioFormat, bufferSize)
            // The constructor can return without initializing, for example when the microphone is
            // unavailable, so the native object is released here.
            if (record.state != AudioRecord.STATE_INITIALIZED) {
                record.release()
                return@withContext false
            }
            // setLength(0) truncates an existing file, and the zero bytes reserve the header so
            // PCM data begins at offset 44.
            val raf = RandomAccessFile(output, "rw").apply { setLength(0); write(ByteArray(44)) }
            audioRecord = record
            file = raf
            outputFile = output
            totalBytes = 0L
            isFinished = false
            startTime = System.currentTimeMillis()
            record.startRecording()
            state = RecordState.RECORDING
            loopJob = scope.launch(Dispatchers.IO) { readLoop(bufferSize, this@MediaRecorderManager) }
            true
        } catch (e: Exception) {
            AppLogger.error("MediaRecorderManager", "start failed: ${e.message}", e)
            release()
            false
        }
    }

    fun stop() = stopRecording()

    fun stopRecording() {
        scope.launch { finishRecording() }
    }

    private suspend fun finishRecording() {
        // Repeated stop calls, or a stop after stopWithError, do nothing.
        if (isFinished) return
        isFinished = true
        state = RecordState.STOPPED
        // Started at 10_000, stopped at 25_000 with 3_000 paused gives 12_000 ms.
        val durationMs = System.currentTimeMillis() - startTime - pausedTime
        val result = withContext(Dispatchers.IO) {
            // The header must be written before release, because release closes and nulls file.
            // Each step is wrapped separately so one failure does not skip the rest.
            runCatching { audioRecord?.stop() }
            runCatching { file?.let { writeWavHeader(it) } }
            release()
            outputFile
        }
        result?.let { onRecordComplete(it, durationMs) }
    }

    // No header is written on this path, and the error callback runs on the main scope.
    internal fun stopWithError(message: String, throwable: Throwable? = null) {
        if (isFinished) return
        isFinished = true
        state = RecordState.STOPPED
        release()
        scope.launch { onError(message, throwable) }
    }

    // 16-bit samples: the root mean square, scaled to 0..1.
    internal fun appendBuffer(pcm: ByteArray) {
        var sum = 0.0
        val samples = pcm.size / 2
        // Fewer than two bytes gives no reading, and a trailing odd byte is ignored.
        if (samples == 0) return
        for (i in 0 until samples) {
            // Little-endian: the low byte is masked to unsigned, and the signed high byte shifted
            // left keeps the sign, so bytes 0x00, 0x80 give -32768.
            val s = (pcm[2 * i].toInt() and 0xff) or (pcm[2 * i + 1].toInt() shl 8)
            sum += s.toDouble() * s
        }
        // A buffer whose samples are all 16384 gives 0.5, and all -32768 gives exactly 1.0.
        val level = (sqrt(sum / samples) / 32768.0).coerceIn(0.0, 1.0)
        scope.launch { onAmplitudeChange(abs(level)) }
    }

    private fun release() {
        // Each close is guarded separately, and nulling the fields makes a second call a no-op.
        runCatching { audioRecord?.release() }
        audioRecord = null
        runCatching { file?.close() }
        file = null
    }

    private fun writeWavHeader(raf: RandomAccessFile) {
        // Only stereo counts as two channels, so 16 kHz mono gives byteRate 32000 and block align
        // 2.
        val channels = if (config.channelConfig == AudioFormat.CHANNEL_IN_STEREO) 2 else 1
        val byteRate = config.sampleRate * channels * 2
        val header = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN).apply {
            // The RIFF size excludes its own 8 bytes, so 32000 data bytes are written as 32036.
            put("RIFF".toByteArray()); putInt((36 + totalBytes).toInt()); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(channels.toShort())
            putInt(config.sampleRate); putInt(byteRate); putShort((channels * 2).toShort()); putShort(16)
            put("data".toByteArray()); putInt(totalBytes.toInt())
        }
        // This overwrites the zero placeholder at the file's start.
        raf.seek(0)
        raf.write(header.array())
    }
}
