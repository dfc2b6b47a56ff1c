/*
 * Pulls PCM audio from the manager's AudioRecord into one reused buffer for as long as the
 * coroutine is active and the manager reports RECORDING or PAUSED. Bytes are written to the
 * manager's file and appended to its buffer only while recording and not finished, so reads made
 * while paused are drained and dropped. Each written chunk adds to totalBytes, and then the size
 * and duration limits are checked. Reaching either limit launches stopRecording and leaves the
 * loop.
 */
package com.brivetia.recordmanager

import android.media.AudioRecord
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.AppLogger

/**
 * 音频数据读取循环
 *
 * 从 AudioRecord 读取音频数据，使用 CoroutineScope 管理循环，支持 coroutine 取消
 *
 * 错误恢复机制：
 * 1. 读取失败时记录错误并尝试重试（最多 5 次）
 * 2. 连续失败次数过多时停止录音
 */
internal suspend fun CoroutineScope.readLoop(bufferSize: Int, manager: MediaRecorderManager) {
        // Thrown exceptions and negative read codes both add to this one counter, and only a
        // positive read resets it; a zero-byte read leaves it unchanged.
        var errorCount = 0
        val maxErrorCount = 5  // 最大连续错误次数
        // Allocated once and reused by every read, so its contents are valid only up to the count
        // of the latest read.
        val readBuffer = ByteArray(bufferSize)

        while (isActive && (manager.state == MediaRecorderManager.RecordState.RECORDING ||
                        manager.state == MediaRecorderManager.RecordState.PAUSED)) {
            val read =
                    try {
                        // A null audioRecord yields 0, which falls to the short-delay branch, so
                        // the loop keeps polling until the state changes.
                        manager.audioRecord?.read(readBuffer, 0, readBuffer.size) ?: 0
                    } catch (e: Exception) {
                        AppLogger.error("MediaRecorderManager", "读取音频数据异常: ${e.message}", e)
                        errorCount++
                        if (errorCount >= maxErrorCount) {
                            manager.stopWithError("连续读取失败次数过多，停止录音", e)
                            break
                        }
                        delay(50) // 等待后重试
                        continue
                    }

            when {
                read > 0 -> {
                    // 仅在录音中（非暂停）且未结束时写入数据
                    if (!manager.isFinished && manager.state == MediaRecorderManager.RecordState.RECORDING) {
                        try {
                            manager.file?.write(readBuffer, 0, read)
                            manager.totalBytes += read

                            // 添加 PCM 数据
                            manager.appendBuffer(readBuffer.copyOf(read))

                            // 检查最大文件大小
                            val currentFileSize = manager.totalBytes + 44 // 包括 WAV 头
                            // Adding 44 counts the WAV header, and a limit below 1 disables the
                            // check; for example, a maxFileSize of 1,000,044 stops recording once
                            // totalBytes reaches 1,000,000.
                            if (manager.config.maxFileSize >= 1 &&
                                            currentFileSize >= manager.config.maxFileSize
                            ) {
                                AppLogger.info("MediaRecorderManager", "达到最大文件大小，停止录音")
                                // The stop is launched on the manager's scope instead of being
                                // called here, so this loop can break right away without waiting
                                // for it.
                                manager.scope.launch {
                                    manager.stopRecording()
                                }

                                break
                            }

                            // 检查最大录制时长
                            val elapsed =
                                    System.currentTimeMillis() -
                                            manager.startTime -
                                            manager.pausedTime
                            // Paused time is taken out, so a recording started 60,000 ms ago with
                            // 15,000 ms paused gives 45,000 ms; a maxDuration of 0 or less
                            // disables this check.
                            if (manager.config.maxDuration > 0 &&
                                            elapsed >= manager.config.maxDuration
                            ) {
                                AppLogger.info("MediaRecorderManager", "达到最大录制时长，停止录音")

                                manager.scope.launch {
                                    manager.stopRecording()
                                }

                                break
                            }
                        } catch (e: Exception) {
                            // 写入失败时停止录音并通知错误
                            manager.stopWithError("写入 PCM 数据失败: ${e.message}", e)
                            break
                        }
                    }

                    // 成功读取，重置错误计数
                    errorCount = 0
                }
                // Every negative return lands here, since both named error codes are negative as
                // well.
                read == AudioRecord.ERROR_INVALID_OPERATION ||
                        read == AudioRecord.ERROR_BAD_VALUE || read < 0 -> {
                    errorCount++
                    AppLogger.warn(
                            "MediaRecorderManager",
                            "读取音频数据失败: $read (连续错误: $errorCount)"
                    )

                    if (errorCount >= maxErrorCount) {
                        manager.stopWithError("连续读取失败次数过多，停止录音")
                        break
                    }

                    delay(50) // 等待后重试
                }
                else -> {
                    // read == 0 或其他情况，稍后再读
                    delay(10)
                }
            }
        }
    }
