/*
 * Uploads one byte range of a file as a single part of a multipart COS upload. It reads the range
 * into memory, closes the file, uploads the bytes and stores the returned ETag in the task's list
 * at the part's slot. Success and failure both end in UploadManager.checkPartsDone, which receives
 * the shared pending-part list and abort flag that every chunk task of the same upload holds, plus
 * null or the caught throwable.
 */
package com.tencent.tddiag.proguard;

import com.tencent.tddiag.protocol.TmpCosSecretInfo;
import com.tencent.tddiag.upload.UploadTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Closeables;

public final class ChunkUploadTask implements Runnable {
    /** 分片起始偏移 */
    public final long startOffset;
    /** 分片结束偏移 */
    public final long endOffset;
    public final String objectKey;
    /** 分片序号，从 1 开始 */
    public final int partIndex;
    public final UploadManager callback;
    /** 上传任务 */
    public final UploadTask task;
    public final ArrayList pendingParts;
    public final File chunkFile;
    public final AtomicBoolean abortFlag;

    public ChunkUploadTask(long j, long j2, String str, int i, UploadManager uploadManager, UploadTask uploadTask, long j3, ArrayList arrayList, File file, AtomicBoolean atomicBoolean) {
        startOffset = j;
        endOffset = j2;
        objectKey = str;
        partIndex = i;
        callback = uploadManager;
        task = uploadTask;
        pendingParts = arrayList;
        chunkFile = file;
        abortFlag = atomicBoolean;
    }

    @Override
    public final void run() {
        Throwable th;
        Throwable th2;
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(chunkFile, "r");
            try {
                randomAccessFile.seek(startOffset);
                // The range length is cast to int, so one chunk must stay under 2 GiB; for example
                // start 0 and end 1048576 give a 1 MiB buffer.
                byte[] bArr = new byte[(int) (endOffset - startOffset)];
                randomAccessFile.read(bArr);
                // The file is closed before the network call, so the handle is not held open while
                // the part uploads.
                Closeables.closeFinally(randomAccessFile, null);
                CosClient cosClient = CosClient.INSTANCE;
                TmpCosSecretInfo ticket = task.getTicket();
                String tmpPath = task.getTmpPath();
                String str = task.uploadId;
                String uploadPart = cosClient.uploadPart(ticket, tmpPath, str, objectKey, bArr);
                String[] etagList = task.getEtagList();
                // Part numbers start at 1 while the array is zero-based, so part 3 writes
                // etagList[2].
                etagList[partIndex - 1] = uploadPart;
                callback.checkPartsDone(pendingParts, task, abortFlag, null);
            } catch (Throwable th3) {
                // Any failure inside closes the file with the error attached and rethrows it into
                // the outer catch.
                try {
                    throw th3;
                } catch (Throwable th4) {
                    th = th3;
                    th2 = th4;
                    Closeables.closeFinally(randomAccessFile, th);
                    throw th2;
                }
            }
        } catch (Throwable th5) {
            th2 = th5;
            // Failures are not thrown out of run; they are passed on so the manager can settle the
            // whole upload.
            callback.checkPartsDone(pendingParts, task, abortFlag, th2);
        }
    }
}
