/*
 * Drives an Android MediaCodec audio decoder for native code and passes the decoded PCM back
 * through a shared direct buffer. initDecoder must run first: it creates, configures and starts
 * the codec and hands decodeReadBuffer_'s address to native. Each decodeDataInputOutput call
 * queues one sample (or the end-of-stream marker) and then drains at most one output buffer
 * through decodeDataOutput. decodeDataOutput copies the PCM into decodeReadBuffer_ in chunks and
 * calls nativeDataBufferIsReady after each chunk. flushCache and releaseDecoder reset the end
 * flags so the stream can be run again.
 */
package org.webrtc.ali;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import java.nio.ByteBuffer;

import org.webrtc.utils.AlivcLog;

public class MediaCodecAudioDecoder {

  /**
   * 0x18000 is 98304 bytes: both the capacity of the shared buffer and the largest chunk handed to
   * native at once.
   */
  private static int DECODE_READ_BUFFER_SIZE = 0x18000;
  
  private static String TAG = "MediaCodecAudioDecoder";
  private Context context_ = null;
  private boolean inputStreamEnd_ = false;
  private boolean outputStreamEnd_ = false;
  /**
   * Direct allocation lets native code cache this buffer's address and read it without copying.
   */
  private ByteBuffer decodeReadBuffer_ = ByteBuffer.allocateDirect(DECODE_READ_BUFFER_SIZE);

  private MediaCodec mediaCodec_ = null;

  private int sampleRate_ = 48000;
  private int channels_ = 2;
  // 连续多次获取不到可用的输出buffer后，在魅族/vivo机型上视为输出结束
  private static int MAX_DECODER_RETRY_COUNT = 64;
  /**
   * Counts consecutive INFO_TRY_AGAIN_LATER results, and is reset whenever an output buffer
   * arrives.
   */
  private int retryCount_ = 0;
  
  private long nativeAudioCodec_ = 0;

  private ByteBuffer inputBuffers_[];
  private ByteBuffer outputBuffers_[];
  
  private boolean isMeizu_ = false;
  private boolean isVivo_ = false;
  private boolean isMeizuMX4_ = false;

  public MediaCodecAudioDecoder() {
    context_ = b.a();
    // A device matches when either its brand or its manufacturer contains the lowercased name.
    isMeizu_ = Build.BRAND.toLowerCase().contains("meizu") ||
        Build.MANUFACTURER.toLowerCase().contains("meizu");
    isVivo_ = Build.BRAND.toLowerCase().contains("vivo") ||
            Build.MANUFACTURER.toLowerCase().contains("vivo");
    isMeizuMX4_ = isMeizu_ && Build.MODEL.equals("MX4");
  }

  /**
   * Refreshes the cached rate and channel count from the codec's current output format. If that
   * read fails, the old values stay and false is returned.
   */
  private boolean checkAudioForamtChange() {
    try {
      MediaFormat new_mediaformat = mediaCodec_.getOutputFormat();
      int channelCount = new_mediaformat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
      int sampleRate = new_mediaformat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
      boolean changed = (sampleRate_ != sampleRate || channels_ != channelCount);
      sampleRate_ = sampleRate;
      channels_ = channelCount;
      return changed;
    } catch (Exception ex) {
      AlivcLog.e(TAG, "Failed to get new audio format!");
    }
    return false;
  }

  /**
   * Copies in 98304-byte chunks. Once need_split is set it stays set, so every later chunk also
   * narrows the limit. For 200000 bytes the chunks are 98304, 98304 and 3392. Each chunk
   * overwrites decodeReadBuffer_ from position 0, so native must consume it inside
   * nativeDataBufferIsReady before the next chunk.
   */
  private void copyToReadBuffer(ByteBuffer fromBuffer, final int length_pcm) {
    try {
      checkAudioForamtChange();
      boolean need_split = false;
      int limit_bak = 0;
      limit_bak = fromBuffer.limit();
      AlivcLog.e(TAG, "output buffer len="+length_pcm + ", limit="+limit_bak);
      for (int offset = 0; offset < length_pcm; ) {
        int optSize = (length_pcm - offset) > DECODE_READ_BUFFER_SIZE ? DECODE_READ_BUFFER_SIZE : length_pcm - offset;
        // 超过读缓冲区大小的输出需要分块拷贝
        if ((length_pcm - offset) > DECODE_READ_BUFFER_SIZE) {
          need_split = true;
        }
        if (need_split) {
          fromBuffer.limit(offset + optSize);
          fromBuffer.position(offset);
        }
        decodeReadBuffer_.position(0);

        decodeReadBuffer_.put(fromBuffer);
        offset += optSize;
        nativeDataBufferIsReady(optSize, sampleRate_, channels_, nativeAudioCodec_);

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reused on every dequeue; holds the flags and presentation time of the last output buffer.
   */
  MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

  /**
   * Non-blocking (timeout 0). Returns -1 once output has ended or after an exception, and 0
   * otherwise, including when no buffer was ready.
   */
  private int decodeDataOutput() {
    try {
      if (outputStreamEnd_) {
        return -1;
      }
      final int outputBufferIndex = mediaCodec_.dequeueOutputBuffer(info, 0);
      if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
        if ((++retryCount_) >= MAX_DECODER_RETRY_COUNT) {
          // Only Meizu and vivo devices treat 64 consecutive empty polls as end of output; on
          // other devices the count just keeps growing.
          if (isMeizu_ || isVivo_) {
            AlivcLog.e(TAG, "Failed to dequeueBuffer trycount=" + retryCount_ +
                " presentationTime=" + info.presentationTimeUs);
            retryCount_ = 0;
            outputStreamEnd_ = true;
          }
        }
      }
      if (outputBufferIndex >= 0) {
        retryCount_ = 0;
        // The buffer carrying the end flag is still copied and released; calls after it return -1.
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
          outputStreamEnd_ = true;
          AlivcLog.e(TAG, "output buffer end");
        }

        final ByteBuffer outputBuffer = mediaCodec_.getOutputBuffer(outputBufferIndex);
        copyToReadBuffer(outputBuffer, outputBuffer.limit());
        mediaCodec_.releaseOutputBuffer(outputBufferIndex, false);
      }
      return 0;
    } catch (Exception ex) {
      AlivcLog.e(TAG, "Failed to decode data!");
      ex.printStackTrace();
    }
    return -1;
  }

  public int decodeDataInputOutput(byte[] data_sample, long pts_sample, int flag_sample, boolean endInput) {
    // With endInput false this runs only until the end has been queued, once per initDecoder or
    // flushCache.
    if (endInput || (!inputStreamEnd_)) {
      try {
        // With no free input buffer, the sample is not queued and the caller is not told; output
        // is still drained.
        final int inputBufferIndex = mediaCodec_.dequeueInputBuffer(0);
        if (inputBufferIndex >= 0) {
          ByteBuffer inputBuffer = mediaCodec_.getInputBuffer(inputBufferIndex);
          if (inputBuffer == null) {
            AlivcLog.e(TAG, "Failed to get input buffer");
            return -1;
          }
          if (!endInput) {
            // An empty buffer with pts 0 carries only the end-of-stream flag, and inputStreamEnd_
            // blocks further input until a flush or init.
            mediaCodec_.queueInputBuffer(inputBufferIndex, 0, 0, 0L,
                                          MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            inputStreamEnd_ = true;
            AlivcLog.e(TAG, "input buffer end");
          } else {
            inputBuffer.clear();
            // A sample larger than the input buffer throws on put, which is caught and returns -1.
            inputBuffer.put(data_sample, 0, data_sample.length);
            mediaCodec_.queueInputBuffer(inputBufferIndex, 0, data_sample.length, pts_sample, flag_sample);
            AlivcLog.e(TAG, "input buffer len=" + data_sample.length + ", pts=" + pts_sample + ", flag=" + flag_sample +  ", limit=" + inputBuffer.limit());
          }
        }
      } catch (Exception ex) {
        AlivcLog.e(TAG, "Failed to decode data!");
        ex.printStackTrace();
        return -1;
      }
    }
    return decodeDataOutput();
  }

  public void flushCache() {
    AlivcLog.e(TAG, "flush decoder");
    try {
      if (mediaCodec_ != null) {
        mediaCodec_.flush();
      }
      inputStreamEnd_ = false;
      outputStreamEnd_ = false;
      retryCount_ = 0;
    } catch(Exception ex) {
      AlivcLog.e(TAG, "failed to flush");
    }
  }
  /**
   * Returns 0 on success, -6 if no codec was created and -7 on an exception. The demuxer's format
   * is preferred over one built from mime, rate and channels, but sampleRate_ and channels_ are
   * always seeded from the arguments until the first output corrects them.
   */
  public int initDecoder(String mime, int sampleRate, int channels, int demuxerIndex)
  {
    try {
      retryCount_ = 0;
      decodeReadBuffer_.clear();
      AlivcLog.d(TAG, "Init Audio MediaCodec Decoder with mimeType:" + mime);
      MediaFormat mediaFormat = MediaCodecAudioDemuxer.getMediaFormat(demuxerIndex);
      if (mediaFormat == null) {
        mediaFormat =  MediaFormat.createAudioFormat(mime, sampleRate, channels);
      }
      mediaCodec_ = MediaCodec.createDecoderByType(mime);
      if (mediaCodec_ == null) {
        AlivcLog.d(TAG, "Init Audio MediaCodec failed!!!");
        return -6;
      }
      inputStreamEnd_ = false;
      sampleRate_ = sampleRate;
      channels_ = channels;
      
      mediaCodec_.configure(mediaFormat, null, null, 0);
      mediaCodec_.start();
      // Runs after start, once the buffer has been cleared, so native caches the same buffer that
      // copyToReadBuffer fills.
      nativeCacheDirectBufferAddress(decodeReadBuffer_, nativeAudioCodec_);
      return 0;
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
      return -7;
    }
  }

  /**
   * Sets the codec to null so a repeated call skips stop and release. inputStreamEnd_ is left as
   * is; initDecoder clears it.
   */
  public void releaseDecoder() {
    try {
      if (mediaCodec_ != null) {
        mediaCodec_.stop();
        mediaCodec_.release();
        mediaCodec_ = null;
      }
    } catch(Exception ex) {
      AlivcLog.e(TAG, "Failed to releaseDecoder file!");
      ex.printStackTrace();
    }
    AlivcLog.d(TAG, "releaseDecoder!");
    outputStreamEnd_ = false;
  }

  private native void nativeCacheDirectBufferAddress(ByteBuffer byteBuffer, long nativeContext);
  private native void nativeDataBufferIsReady(int size, int sampleRate, int channel, long nativeContext);
}
