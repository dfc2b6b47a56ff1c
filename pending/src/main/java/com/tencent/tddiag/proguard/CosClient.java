/*
 * Talks to a COS-style object store to run the later steps of a multipart upload: it lists the
 * parts already stored, uploads one part, and sends the final "complete" request. Each request
 * method follows the same path. It collects the lowercased, URL-encoded query params and signed
 * headers into sorted TreeMaps, signs them with getAuthorization using the temporary secret, then
 * sends the call through a fresh OkHttpClient with RetryInterceptor(3). Response XML is read with
 * XmlPullParser: parseUploadId pulls out an upload id, and parsePartEtags fills an array of part
 * ETags using parsePart for each Part element. The class keeps no per-upload state, so callers
 * pass the upload id and ETags from one step to the next.
 */
package com.tencent.tddiag.proguard;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Xml;

import com.tencent.tddiag.protocol.TmpCosSecretInfo;
import com.tencent.tddiag.util.AlgorithmUtil;
import com.tencent.tddiag.util.LogUtil;
import com.tencent.tddiag.util.RequestUtil;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import unnamed.ListUtils;
import unnamed.ObjectEquality;
import unnamed.ErrorLogKt;

public final class CosClient {

    /**
     * Shared formatter with a fixed-width pattern: date digits, an underscore, then the time down
     * to milliseconds.
     */
    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.ENGLISH);

    /**
     * Builds the COS Authorization header value, signed with HMAC-SHA1.
     */
    public final String getAuthorization(String httpMethod, String path, TreeMap<String, String> params,
            TreeMap<String, String> httpHeaders,
            TmpCosSecretInfo secretInfo) throws IOException {
        // The key time is "serverTime;expiredTime". The same string is used as both q-sign-time
        // and q-key-time in the result, and it is the input for the sign key.
        String keyTIme = RequestUtil.INSTANCE.getServerTime() + ";" + (secretInfo.expiredTime);
        LogUtil.INSTANCE.d("tddiag.cos", "keyTIme=" + keyTIme);
        StringBuilder sb = new StringBuilder();
        sb.append(httpMethod).append('\n');
        sb.append(path).append('\n');
        String params4String = null;
        // With null params the params line stays empty but is still ended with '\n', so the format
        // string always has four newline-terminated lines: method, path, params, headers.
        if (params != null) {
            // A TreeMap iterates in ascending key order, so the pairs are joined sorted by key,
            // e.g. {uploadid=abc, partnumber=1} becomes "partnumber=1&uploadid=abc".
            ArrayList<String> paramPairs = new ArrayList<>(params.size());
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramPairs.add(entry.getKey() + "=" + entry.getValue());
            }
            params4String = ListUtils.joinToString(paramPairs, "&", null, null, 0, null, null, 62, null);
        }
        sb.append(params4String != null ? params4String : "").append('\n');
        // httpHeaders has no null check, so callers must always pass a map, even an empty one.
        ArrayList<String> headerPairs = new ArrayList<>(httpHeaders.size());
        for (Map.Entry<String, String> entry : httpHeaders.entrySet()) {
            headerPairs.add(entry.getKey() + "=" + entry.getValue());
        }
        String httpHeaders4String = ListUtils.joinToString(headerPairs, "&", null, null, 0, null, null, 62, null);
        sb.append(httpHeaders4String).append('\n');
        LogUtil.INSTANCE.d("tddiag.cos", "formatString=" + sb);
        // Hex SHA-1 of the four-line format string; this digest, not the raw string, goes into the
        // string to sign.
        String formatSha1 = AlgorithmUtil.toHexString(
                AlgorithmUtil.getSha1(sb.toString()));
        LogUtil.INSTANCE.d("tddiag.cos", "formatSha1=" + formatSha1);
        // String to sign: the literal "sha1", the key time and the format digest, each on its own
        // newline-terminated line.
        String src = ("sha1\n" + (keyTIme) + "\n" + formatSha1 + "\n");
        LogUtil.INSTANCE.d("tddiag.cos", "src=" + src);
        // Two-stage HMAC: the hex HMAC-SHA1 of the key time with the secret key becomes the key
        // for the final HMAC over src.
        String signKey = AlgorithmUtil.toHexString(
                AlgorithmUtil.getHmacSha1(keyTIme, secretInfo.secretKey));
        String signature = AlgorithmUtil.toHexString(
                AlgorithmUtil.getHmacSha1(src, signKey));
        LogUtil.INSTANCE.d("tddiag.cos", "signature=" + signature);
        // The key lists are joined with ';' in the same sorted order as the pairs above, so the
        // names listed match the order that was signed.
        String paramKeys = params != null
                ? ListUtils.joinToString(params.keySet(), ";", null, null, 0, null, null, 62, null) : "";
        LogUtil.INSTANCE.d("tddiag.cos", "paramKeys=" + paramKeys);
        String headerKeys = ListUtils.joinToString(httpHeaders.keySet(), ";", null, null, 0, null, null, 62, null);
        LogUtil.INSTANCE.d("tddiag.cos", "headerKeys=" + headerKeys);
        // Fields are joined with '&' in a fixed order. For example, a GET with headers host and
        // content-type gives q-header-list=content-type;host.
        return ("q-sign-algorithm=sha1&"
                + "q-ak=" + (secretInfo.secretId) + "&"
                + "q-sign-time=" + (keyTIme) + "&"
                + "q-key-time=" + (keyTIme) + "&"
                + "q-header-list=" + headerKeys + "&"
                + "q-url-param-list=" + paramKeys + "&"
                + "q-signature=" + signature);
    }

    /**
     * The key is lowercased so its sort position and its signed name agree. A repeated key, in any
     * case, overwrites the earlier value.
     */
    public final void putEncodedParam(String key, String value, TreeMap<String, String> params) throws UnsupportedEncodingException {
        params.put(key.toLowerCase(), URLEncoder.encode(value, "UTF-8"));
    }

    /**
     * Passing a null builder records the header only for signing, without setting it on the
     * request. The request keeps the raw value, while the signing map stores the URL-encoded one.
     */
    public final void addHeader(String key, String value, Request.Builder builder, TreeMap<String, String> allHeaders) throws UnsupportedEncodingException {
        if (builder != null) {
            builder.header(key, value);
        }
        allHeaders.put(key.toLowerCase(), URLEncoder.encode(value, "UTF-8"));
    }

    /**
     * Scans the XML for the first UploadId element and returns its text. It returns null and logs
     * if the element is missing, its text is empty, or the XML fails to parse.
     */
    public final String parseUploadId(String xmlString) {
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(new StringReader(xmlString));
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        String nodeName = pullParser.getName();
                        if (ObjectEquality.areEqual(nodeName, "UploadId")) {
                            eventType = pullParser.next();
                            if (eventType == XmlPullParser.TEXT) {
                                String uploadId = pullParser.getText();
                                if (uploadId != null && !uploadId.isEmpty()) {
                                    return uploadId;
                                }
                            }
                            // An UploadId with no usable text ends the scan at once; later
                            // UploadId elements are not looked at.
                            eventType = XmlPullParser.END_DOCUMENT;
                        }
                    }
                }
                if (eventType != XmlPullParser.END_DOCUMENT) {
                    eventType = pullParser.next();
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // ignore
        }
        // Reached for all failures, including parser exceptions, which are swallowed above so that
        // only this log records them.
        ErrorLogKt.logError("parse uploadId error " + xmlString);
        return null;
    }

    /**
     * Must be called with the parser positioned on a Part start tag. It reads the PartNumber and
     * ETag children until the matching Part end tag and leaves the parser there. Missing values
     * come back as 0 and "".
     */
    public final Pair<Integer, String> parsePart(XmlPullParser pullParser) {
        int index = 0;
        String etag = "";
        try {
            int eventType = pullParser.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tag = pullParser.getName();
                        if (ObjectEquality.areEqual(tag, "PartNumber")) {
                            eventType = pullParser.next();
                            if (eventType == XmlPullParser.TEXT) {
                                String indexStr = pullParser.getText();
                                // A non-numeric PartNumber throws NumberFormatException, which
                                // ends parsing with index still 0; parsePartEtags then rejects
                                // that part.
                                index = Integer.parseInt(indexStr);
                            }
                        } else if (ObjectEquality.areEqual(tag, "ETag")) {
                            eventType = pullParser.next();
                            if (eventType == XmlPullParser.TEXT) {
                                etag = pullParser.getText();
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG: {
                        String uploadId = pullParser.getName();
                        if (ObjectEquality.areEqual(uploadId, "Part")) {
                            // Closing the Part element ends this loop only. The caller goes on
                            // from the parser's current position.
                            eventType = XmlPullParser.END_DOCUMENT;
                        }
                        break;
                    }
                    default:
                        break;
                }
                if (eventType != XmlPullParser.END_DOCUMENT) {
                    eventType = pullParser.next();
                }
            }
        } catch (XmlPullParserException | IOException | NumberFormatException e) {
            // ignore
        }
        return new Pair<>(index, etag);
    }

    /**
     * Returns an array indexed by part number minus one. A slot stays null for any part the server
     * did not list.
     */
    public final String[] parsePartEtags(String xmlString, int partCount) throws IOException {
        String[] tags = new String[partCount];
        for (int i = 0 ; i<partCount; i++) {
            tags[i] = null;
        }
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(new StringReader(xmlString));
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        String nodeName = pullParser.getName();
                        if (ObjectEquality.areEqual(nodeName, "Part")) {
                            Pair<Integer, String> partInfo = parsePart(pullParser);
                            int index = partInfo.getFirst();
                            String etag = partInfo.getSecond();
                            // Part numbers are 1-based. With partCount 3, a part numbered 2 fills
                            // tags[1], while a part numbered 0, a part numbered 4, or an empty
                            // ETag aborts the whole parse.
                            if (index >= 1 && index <= partCount && etag.length() > 0) {
                                tags[index - 1] = etag;
                            } else {
                                throw new IOException("parse upload list error");
                            }
                        }
                        break;
                    }
                }
                if (eventType != XmlPullParser.END_DOCUMENT) {
                    eventType = pullParser.next();
                }
            }
        } catch (XmlPullParserException e) {
            ErrorLogKt.logError("parse upload list error");
            return null;
        }
        return tags;
    }

    /**
     * Lists the parts already stored under uploadId and returns their ETags through
     * parsePartEtags. It returns null without sending anything if objectUrl has no host or path.
     */
    public final String[] listParts(TmpCosSecretInfo cosSecretInfo, String objectUrl, String uploadId, int partCount) throws IOException {
        LogUtil.INSTANCE.i("tddiag.cos", "list multipart upload");
        String method = "get";
        TreeMap<String, String> params = new TreeMap<>();
        TreeMap<String, String> allHeaders = new TreeMap<>();
        // The URL carries the raw uploadId, while the signed params hold its URL-encoded form.
        String url = objectUrl + "?uploadId=" + uploadId;
        putEncodedParam("uploadId", uploadId, params);
        Request.Builder builder = new Request.Builder().url(url);
        Uri uri = Uri.parse(objectUrl);
        String host;
        if ((host = uri.getHost()) != null) {
            String path;
            if ((path = uri.getPath()) != null) {
                // Host is only signed, not set on the builder, so the request's own Host header
                // comes from the URL.
                addHeader("Host", host, null, allHeaders);
                addHeader("Content-Type", "application/zip", builder, allHeaders);
                // Authorization must be built after every signed header is in allHeaders. A header
                // added later would be sent but would be missing from q-header-list.
                builder.header("Authorization", getAuthorization(method, path, params, allHeaders, cosSecretInfo));
                // The security token header is set on the builder only, so it is not part of the
                // signature.
                if (cosSecretInfo.securityToken != null && cosSecretInfo.securityToken.length() != 0) {
                    assert cosSecretInfo.securityToken != null;
                    builder.header("x-cos-security-token", cosSecretInfo.securityToken);
                }
                builder.get();
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(new RetryInterceptor(3))
                        .build();
                Call call = client.newCall(builder.build());
                try (Response response = call.execute()) {
                    String parts;
                    try (ResponseBody responseBody = response.body()) {
                        parts = responseBody != null ? responseBody.string() : null;
                    }
                    // A success status with an empty body is also treated as an error, and the
                    // body text goes into the message.
                    if (!response.isSuccessful() || parts == null || parts.length() == 0) {
                        throw new IOException("list multipart error code=" + response.code() + " rsp=" + (parts));
                    }
                    return parsePartEtags(parts, partCount);
                }
            }
            // Reached when the URL parses to a host but no path.
            ErrorLogKt.logError("Invalid url " + objectUrl);
            return null;
        }
        ErrorLogKt.logError("Invalid url " + objectUrl);
        return null;
    }

    /**
     * Uploads one part and returns the ETag the server sends back, which completeUpload later
     * needs in part-number order.
     */
    public final String uploadPart(TmpCosSecretInfo cosSecretInfo, String objectUrl, String uploadId, String partNumberString, byte[] uploadContent) throws IOException {
        LogUtil.INSTANCE.i("tddiag.cos", "upload part " + partNumberString + " of " + objectUrl);
        long start = SystemClock.elapsedRealtime();
        String method = "put";
        TreeMap<String, String> params = new TreeMap<>();
        TreeMap<String, String> allHeaders = new TreeMap<>();
        String url = objectUrl + "?partNumber=" + partNumberString + "&uploadId=" + uploadId;
        putEncodedParam("partNumber", partNumberString, params);
        putEncodedParam("uploadId", uploadId, params);
        Request.Builder builder = new Request.Builder().url(url);
        Uri uri = Uri.parse(objectUrl);
        String host;
        if ((host = uri.getHost()) != null) {
            String path;
            if ((path = uri.getPath()) != null) {
                addHeader("Host", host, null, allHeaders);
                addHeader("Content-Type", "application/zip", builder, allHeaders);
                // Content-Length and Content-MD5 are signed, so the body sent must be exactly
                // uploadContent.
                addHeader("Content-Length", String.valueOf(uploadContent.length), builder, allHeaders);
                // Content-MD5 is the Base64 of the raw 16-byte MD5 digest, not a hex string.
                addHeader("Content-MD5", AlgorithmUtil.toBase64(AlgorithmUtil.getMd5(uploadContent)), builder, allHeaders);
                builder.header("Authorization", getAuthorization(method, path, params, allHeaders, cosSecretInfo));
                if (cosSecretInfo.securityToken != null && cosSecretInfo.securityToken.length() != 0) {
                    assert cosSecretInfo.securityToken != null;
                    builder.header("x-cos-security-token", cosSecretInfo.securityToken);
                }
                // The body has no media type of its own; the Content-Type header set above is what
                // describes it.
                builder.put(RequestBody.create(null, uploadContent));
                // Timeouts are set only here because part bodies are large. The other calls use
                // OkHttp's defaults.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .addInterceptor(new RetryInterceptor(3))
                        .build();
                Call call = client.newCall(builder.build());
                try (Response response = call.execute()) {
                    // A 2xx response without an ETag header counts as a failure and falls through
                    // to the error below.
                    if (response.isSuccessful()) {
                        String etag = response.header("ETag");
                        if (etag != null && !etag.isEmpty()) {
                            LogUtil.INSTANCE.i("tddiag.cos", "upload part finish " + partNumberString + " cost " + (SystemClock.elapsedRealtime() - start) + "ms");
                            return etag;
                        }
                    }
                    String errRsp;
                    try (ResponseBody responseBody = response.body()) {
                        errRsp = responseBody != null ? responseBody.string() : null;
                    }
                    throw new IOException("upload part error code=" + response.code() + " rsp=" + errRsp);
                }
            }
            ErrorLogKt.logError("Invalid url " + objectUrl);
            return null;
        }
        ErrorLogKt.logError("Invalid url " + objectUrl);
        return null;
    }

    /**
     * Sends the list of ETags to finish the upload. It returns normally on success or after
     * logging an invalid URL, and throws IOException on a failed response.
     */
    public final void completeUpload(TmpCosSecretInfo cosSecretInfo, String objectUrl, String uploadId, String[] etags) throws IOException {
        LogUtil.INSTANCE.i("tddiag.cos", "complete multipart upload of " + objectUrl);
        String method = "post";
        TreeMap<String, String> params = new TreeMap<>();
        TreeMap<String, String> allHeaders = new TreeMap<>();
        String url = objectUrl + "?uploadId=" + uploadId;
        putEncodedParam("uploadId", uploadId, params);
        Request.Builder builder = new Request.Builder().url(url);
        Uri uri = Uri.parse(objectUrl);
        String host;
        if ((host = uri.getHost()) != null) {
            String path;
            if ((path = uri.getPath()) != null) {
                addHeader("Host", host, null, allHeaders);
                addHeader("Content-Type", "application/xml", builder, allHeaders);
                String completeXml;
                StringWriter writer = new StringWriter();
                try {
                    XmlSerializer xmlSerializer = Xml.newSerializer();
                    xmlSerializer.setOutput(writer);
                    xmlSerializer.startDocument("utf-8", null);
                    xmlSerializer.startTag(null, "CompleteMultipartUpload");
                    // Part numbers come from array position: etags[0] is part 1. This matches how
                    // parsePartEtags fills its result.
                    int partNumber = 0;
                    for (String etag : etags) {
                        partNumber++;
                        xmlSerializer.startTag(null, "Part")
                                .startTag(null, "PartNumber").text(partNumber + "").endTag(null, "PartNumber")
                                .startTag(null, "ETag").text(etag).endTag(null, "ETag").endTag(null, "Part");

                    }
                    xmlSerializer.endTag(null, "CompleteMultipartUpload");
                    xmlSerializer.endDocument();
                    writer.flush();
                    completeXml = writer.toString();
                } finally {
                    try {
                        writer.close();
                    } catch (IOException throwable) {
                        // ignore
                    }
                }
                // The body is final before its length and MD5 are signed, so the same string must
                // be posted unchanged.
                addHeader("Content-Length", String.valueOf(completeXml.length()), builder, allHeaders);
                addHeader("Content-MD5", AlgorithmUtil.toBase64(AlgorithmUtil.getMd5(completeXml)), builder, allHeaders);
                builder.header("Authorization", getAuthorization(method, path, params, allHeaders, cosSecretInfo));
                if (cosSecretInfo.securityToken != null && cosSecretInfo.securityToken.length() != 0) {
                    assert cosSecretInfo.securityToken != null;
                    builder.header("x-cos-security-token", cosSecretInfo.securityToken);
                }
                builder.post(RequestBody.create(null, completeXml));
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(new RetryInterceptor(3))
                        .build();
                Call call = client.newCall(builder.build());
                // Success only logs. A non-2xx status throws with the response body in the
                // message.
                try (Response response = call.execute()) {
                    if (response.isSuccessful()) {
                        LogUtil.INSTANCE.i("tddiag.cos", "upload multipart finish");
                    } else {
                        String errRsp;
                        try (ResponseBody responseBody = response.body()) {
                            errRsp = responseBody != null ? responseBody.string() : null;
                        }
                        throw new IOException("complete multipart error code=" + response.code() + " rsp=" + errRsp);
                    }
                }
            } else {
                // Invalid URL: no request is sent and the caller gets no exception.
                ErrorLogKt.logError("Invalid url " + objectUrl);
            }
        } else {
            ErrorLogKt.logError("Invalid url " + objectUrl);
        }
    }

    /**
     * Shared instance. It is usable from several callers because each method builds its own maps,
     * builder and client.
     */
    public static final CosClient INSTANCE = new CosClient();
}
