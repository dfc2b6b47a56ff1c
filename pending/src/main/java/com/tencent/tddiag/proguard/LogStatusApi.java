/*
 * Builds upload-status reports and posts them, signed, to the log-status service. buildRequest,
 * buildSuccessRequest and buildFailureRequest fill in type-specific fields and set uploadStatus to
 * 1, 2 or 3. updateLogUploadStatus then stamps client info, a sequence number and server time,
 * signs the exact JSON body, posts it and parses the reply. JSON errors in the reply become
 * IOExceptions.
 */
package com.tencent.tddiag.proguard;

import com.google.gson.JsonSyntaxException;
import com.tencent.tddiag.protocol.AutoLogInfo;
import com.tencent.tddiag.protocol.ClientInfo;
import com.tencent.tddiag.protocol.PullLogCmdInfo;
import com.tencent.tddiag.protocol.ReqUpdateLogUploadStatus;
import com.tencent.tddiag.protocol.RspUpdateLogUploadStatus;
import com.tencent.tddiag.protocol.UploadLogFailReasonType;
import com.tencent.tddiag.upload.UploadTask;
import com.tencent.tddiag.util.AlgorithmUtil;
import com.tencent.tddiag.util.LogUtil;
import com.tencent.tddiag.util.RequestUtil;

import java.io.IOException;
import java.util.Map;

/**
 * 与服务端交互接口
 */
public final class LogStatusApi {
    /** 单例 */
    public static final LogStatusApi instance = new LogStatusApi();

    public final RspUpdateLogUploadStatus updateLogUploadStatus(ReqUpdateLogUploadStatus req, String authId, String publicKey, ClientInfo clientInfo, int iteratorsNum) throws IOException {
        // These fields are set before serialising because the signature is computed over the JSON
        // string, so anything added later would not be signed.
        req.clientInfo = clientInfo;
        req.seq = RequestUtil.INSTANCE.generateSequence();
        req.timestamp = RequestUtil.INSTANCE.getServerTime();
        String json = RequestUtil.INSTANCE.toJson(req);
        RequestUtil requestUtil = RequestUtil.INSTANCE;
        Map generateSignature = requestUtil.generateSignature(authId, publicKey, json);
        LogUtil logUtil = LogUtil.INSTANCE;
        logUtil.i("tddiag.upload", "updateLogUploadStatus req=" + json);

        // The same json string that was signed is sent as the body; iteratorsNum is passed through
        // to postRequest unchanged.
        String postRequest = requestUtil.postRequest("log_status/trpc.rconfig.log_task_svr.UploadLogStatusService/UpdateLogUploadStatus", generateSignature, json, iteratorsNum);
        logUtil.i("tddiag.upload", "updateLogUploadStatus rsp=" + postRequest);
        try {
            return RequestUtil.INSTANCE.fromJson(postRequest, RspUpdateLogUploadStatus.class);
        } catch (JsonSyntaxException e) {
            // The raw response is appended to the message, so callers that handle IOException can
            // see what the server returned.
            throw new IOException(e.getMessage() + " rsp=" + postRequest);
        }
    }


    /** 构建待上传信息 */
    public final ReqUpdateLogUploadStatus buildRequest(UploadTask task) {
        ReqUpdateLogUploadStatus status = new ReqUpdateLogUploadStatus();
        // Type 1 carries the pull-command task id, and type 3 carries label, summary and query
        // info with a null label sent as empty. Any other type carries neither.
        if (task.uploadType == 1) {
            status.pullLogCmdInfo = new PullLogCmdInfo(task.taskId);
        } else if (task.uploadType == 3) {
            String label = task.label;
            String str = "";
            if (label == null) {
                label = str;
            }
            status.autoLogInfo = new AutoLogInfo(label, task.summary, task.queryInfoList);
        }
        status.uploadType = task.uploadType;
        // Status 1 is the pending report, sent before the result is known.
        status.uploadStatus = 1;
        return status;
    }

    /** 构建上传结果信息 */
    public final ReqUpdateLogUploadStatus buildSuccessRequest(UploadTask task, String url) throws IOException {
        ReqUpdateLogUploadStatus status = new ReqUpdateLogUploadStatus();
        int i = task.uploadType;
        if (i == 1) {
            status.pullLogCmdInfo = new PullLogCmdInfo(task.taskId);
        } else if (i == 3) {
            String str;
            String label = task.label;
            if (label == null) {
                str = "";
            } else {
                str = label;
            }
            status.autoLogInfo = new AutoLogInfo(str, task.summary, task.queryInfoList);
        }
        status.uploadType = task.uploadType;
        status.uploadStatus = 2;
        // cosUrl comes from the task; the url argument is used only for the digest below.
        status.cosUrl = task.url;
        String extra = task.extraInfo;
        if (extra != null) {
            // Extra info is cut to 1024, the same bound used for failure reports.
            extra = RequestUtil.cutTo(extra, 1024);
        }
        status.extInfo = extra;
        if (url != null && url.length() != 0) {
            // An MD5 digest of a non-empty url is sent as hex in encryptedVersion; a null or empty
            // url leaves the field unset.
            status.encryptedVersion = AlgorithmUtil.toHexString(AlgorithmUtil.getMd5(url));
        }
        return status;
    }

    /** 构建失败信息 @param reasonType 失败原因 */
    public final ReqUpdateLogUploadStatus buildFailureRequest(UploadTask task, @UploadLogFailReasonType int reasonType, String uploadFailReason) {
        ReqUpdateLogUploadStatus status = new ReqUpdateLogUploadStatus();
        // Failure reports add pull-command info for type 1 only; type 3 gets no autoLogInfo here.
        if (task.uploadType == 1) {
            status.pullLogCmdInfo = new PullLogCmdInfo(task.taskId);
        }
        status.uploadType = task.uploadType;
        status.uploadStatus = 3;
        String etInfo = task.extraInfo;
        if (etInfo != null) {
            etInfo = RequestUtil.cutTo(etInfo, 1024);
        }
        status.extInfo = etInfo;
        status.reasonType = reasonType;
        // The failure reason is bounded to 1024 like extInfo.
        status.uploadFailReason = RequestUtil.cutTo(uploadFailReason, 1024);
        return status;
    }
}
