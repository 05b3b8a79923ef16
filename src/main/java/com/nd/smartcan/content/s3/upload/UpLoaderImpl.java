/*
 * Uploads files to an object storage endpoint over HTTP, either in one request or as a multipart
 * sequence. Each public call reads the target URL from the "Url" entry of the caller's map and
 * builds a fresh request with a 10 s connect timeout, a 60 s read timeout and no client-level
 * retries. Each call then makes up to three attempts itself. Headers come either from an
 * "upload_headers" map or from the "Date" and "Authorization" entries. The multipart methods fit
 * together as follows: initiateMultipartUpload returns an upload id parsed from the XML reply,
 * each part upload returns that part's ETag, and completeMultipartUpload posts the ETag list as
 * XML. Request failures are logged and reported with device and app details; most public methods
 * signal failure with an empty result, while completeMultipartUpload throws after its last
 * attempt.
 */
package com.nd.smartcan.content.s3.upload;

import android.util.Log;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.android.smartcan.network.NetworkClientOkImpl;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedFile;
import com.nd.android.smartcan.network.retry.RetryPolicy;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.content.s3.utils.XmlParse;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.message.BasicHeader;
import org.xml.sax.SAXException;

public class UpLoaderImpl implements IUpLoader {
    private static final String TAG = UpLoaderImpl.class.getSimpleName();
    public static final  String UPLOAD_RESULR_SUCCESS = "success";
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
    /**
     * Shared by every instance; SimpleDateFormat keeps mutable state while formatting, so
     * sendErrorLog formats only while holding a lock on this object.
     */
    private static final SimpleDateFormat LOG_SDF = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss,SSS");

    /**
     * Zero turns off the network client's own retries, so the three-attempt loops in the public
     * methods are the only retries.
     */
    public static final int DEFAULT_MAX_NUM_RETRIES = 0;
    /**
     * Milliseconds, passed to timeoutMs; the read limit below is also in milliseconds.
     */
    private static final int DEFAULT_MAX_CONNECT_TIME = 10000;
    private static final int DEFAULT_MAX_READ_TIME = 60000;
    private static final String STRING_TYPE = "java.lang.String";

    public UpLoaderImpl() {
        // Boolean.FALSE unboxes to false, so the print never runs; the statement only keeps a
        // reference to the Hack class in the code.
        if (Boolean.FALSE)
            System.out.println(Hack.class);
    }

    @Override
    public String getTokenParams(int uploadType) {
        String TokenParamsJson = "";
        // Upload types 0 and 1 give an empty JSON object, 2 lists uploadId, objectName and
        // chunkNum, and 3 lists uploadId and objectName; any other value returns the empty string.
        switch (uploadType) {
        case 0:
            TokenParamsJson = "{}";
            break;
        case 1:
            TokenParamsJson = "{}";
            break;
        case 2:
            TokenParamsJson = "{\"uploadId\":1,\"objectName\":1,\"chunkNum\":1}";
            break;
        case 3:
            TokenParamsJson = "{\"uploadId\":1,\"objectName\":1}";
            break;
        default:
            break;
        }

        return TokenParamsJson;
    }

    @Override
    public String putObject(Map<String, Object> uploadinfo, File uploadfile) {
        // Read outside the try, so a map without "Url" throws NullPointerException to the caller
        // before any attempt.
        String targetUrl = uploadinfo.get("Url").toString();

        HttpResponse httpResponse = null;
        String fid = "";
        int maxRetries = 3;
        // Stops at the first 200 and returns SUCCESS. A non-200 reply, or a null one when
        // startUploadRequest caught a PerformException, moves on to the next attempt; after three
        // misses the result is "".
        for (int retryTimes = 0; retryTimes < maxRetries; retryTimes++) {
            try {
                httpResponse = startUploadRequest(targetUrl, uploadinfo,uploadfile);

                if (httpResponse != null
                        && httpResponse.getStatusLine().getStatusCode() == 200) {
                    fid = SUCCESS;
                    break;
                }

            } catch (Exception e) {
                if (e != null) {
                    try {
                        Log.e(TAG, Log.getStackTraceString(e));
                    } catch (Exception ee) {
                    }
                }
            }
        }
        return fid;
    }

    @Override
    public String putObject(Map<String, Object> uploadinfo,
            InputStream uploadstream, Long streamSize) {
        String objectName = String.valueOf(uploadinfo.get("name"));
        // The stream is first copied to a file named after the "name" entry under the SD path;
        // String.valueOf turns a missing name into "null", and an existing file at that path is
        // overwritten.
        String uploadFilePath = FileUtils.getSDPath().getAbsolutePath() + File.separator + objectName;
        File uploadfile = new File(uploadFilePath);
        // If the copy fails, the exception is logged, the partial copy is deleted and "" is
        // returned.
        OutputStream output = null;
        try {
            //write file
            output = new FileOutputStream(uploadfile);// 得到输出流
            byte[] buffer = new byte[8192];// 数据按字节缓存，缓冲区的大小是8192个字节
            int n;
            while ((n = uploadstream.read(buffer, 0, buffer.length)) != -1) {// 从输入流中读取数据
                output.write(buffer, 0, n); // 写数据
            }
            // The caller's stream is closed only after a full copy, so it cannot be read again
            // after this call.
            output.close();// 关闭输出流
            uploadstream.close();// 关闭输入流
        } catch (Exception e) {
            if (e != null) {
                try {
                    Log.e(TAG, Log.getStackTraceString(e));
                } catch (Exception ee) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
            if (uploadfile.exists()) {
                uploadfile.delete();
            }
            return "";
        }
        String targetUrl = uploadinfo.get("Url").toString();
        HttpResponse httpResponse = null;
        String fid = "";
        int maxRetries = 3;
        for (int retryTimes = 0; retryTimes < maxRetries; retryTimes++) {
            try {
                // Each attempt re-sends the whole temporary file in a new request.
                httpResponse = startUploadRequest(targetUrl, uploadinfo,uploadfile);

                if (httpResponse != null
                        && httpResponse.getStatusLine().getStatusCode() == 200) {
                    // The temporary copy is deleted after a 200. A failed upload deletes it once
                    // the attempts end.
                    if (uploadfile.exists()) {
                        uploadfile.delete();
                    }
                    fid = SUCCESS;
                    break;
                }

            } catch (Exception e) {
                if (e != null) {
                    try {
                        Log.e(TAG, Log.getStackTraceString(e));
                    } catch (Exception ee) {
                    }
                }
            }
        }
        if (uploadfile.exists()) {
            uploadfile.delete();
        }
        return fid;

    }

    @Override
    public String initiateMultipartUpload(Map<String, Object> uploadinfo) {
        String targetUrl = uploadinfo.get("Url").toString();
        HttpResponse httpResponse = null;

        String uploadId = "";
        int maxRetries = 3;
        for (int retryTimes = 0; retryTimes < maxRetries; retryTimes++) {

            try {
                // Each attempt starts a new initiate request; the upload id comes only from a 200
                // reply.
                httpResponse = startInitiateMultipartUploadRequest(targetUrl,
                        uploadinfo);

                if (httpResponse != null
                        && httpResponse.getStatusLine().getStatusCode() == 200) {
                    String content = ClientResourceUtils
                            .readFromInputStream(httpResponse);

                    // If the XML cannot be parsed, the exception is caught below without breaking,
                    // so another initiate request is sent, up to three in all; after three
                    // failures the result is "".
                    uploadId = XmlParse.getUploadId(content);

                    break;
                }
            } catch (ParserConfigurationException e) {
                if (e != null) {
                    try {
                        Log.e(TAG, Log.getStackTraceString(e));
                    } catch (Exception ee) {
                    }
                }
            } catch (IOException e) {
                if (e != null) {
                    try {
                        Log.e(TAG, Log.getStackTraceString(e));
                    } catch (Exception ee) {
                    }
                }
            } catch (SAXException e) {
                if (e != null) {
                    try {
                        Log.e(TAG, Log.getStackTraceString(e));
                    } catch (Exception ee) {
                    }
                }
            } catch (Exception e) {
                if (e != null) {
                    try {
                        Log.e(TAG, Log.getStackTraceString(e));
                    } catch (Exception ee) {
                    }
                }
            }

        }
        return uploadId;
    }

    @Override
    public String multipartUploadPartByFile(Map<String, Object> uploadinfo,
            String uploadId, File chunkfile) {
        String targetUrl = uploadinfo.get("Url").toString();

        HttpResponse httpResponse = null;
        String etag = "";
        int maxRetries = 3;
        for (int retryTimes = 0; retryTimes < maxRetries; retryTimes++) {
            try {
                // Sent the same way as a whole-file upload; the upload id passed in is not added
                // here, so any part or id information must already be in the map's URL or headers.
                httpResponse = startUploadRequest(targetUrl, uploadinfo,chunkfile);

                if (httpResponse != null
                        && httpResponse.getStatusLine().getStatusCode() == 200) {
                    try {
                        // getFirstHeader gives null when no ETag header is present, which throws
                        // here and leaves etag empty; the break below still runs, so a 200 without
                        // an ETag is not retried.
                        etag = httpResponse.getFirstHeader("ETag")
                                .getValue();
                        // Drops the first and last characters, which removes the surrounding
                        // quotes, e.g. "\"9b2cf535\"" becomes "9b2cf535"; a value shorter than two
                        // characters throws and also yields "".
                        etag = etag.substring(1, etag.length() - 1);
                    } catch (Exception e) {
                        if (e != null) {
                            try {
                                Log.e(TAG, Log.getStackTraceString(e));
                            } catch (Exception ee) {
                            }
                        }
                        etag = "";
                    }
                    break;
                }

            } catch (Exception e) {
                if (e != null) {
                    try {
                        Log.e(TAG, Log.getStackTraceString(e));
                    } catch (Exception ee) {
                    }
                }
                // an unexpected failure ends the attempts with an empty etag
                break;
            }
        }

        return etag;
    }

    @Override
    public String multipartUploadPartByStream(Map<String, Object> uploadinfo,
            String uploadId, InputStream inputStream, Long size) {
        return null;
    }

    @Override
    public void completeMultipartUpload(Map<String, Object> uploadinfo,
            String uploadId, ArrayList<String> etags) throws Exception {
        String targetUrl = uploadinfo.get("Url").toString();
        HttpResponse httpResponse = null;
        int maxRetries = 3;
        for (int retryTimes = 0; retryTimes < maxRetries; retryTimes++) {
            try {
                httpResponse = startCompleteMultipartUploadRequest(targetUrl,
                        uploadinfo, etags);

                // A null reply or a non-200 status is turned into an exception, so both cases
                // follow the same path as a thrown failure.
                if (httpResponse != null
                        && httpResponse.getStatusLine().getStatusCode() == 200) {
                    break;
                }
                throw new Exception("CompleteMultipartUpload failed");
            } catch (Exception e) {
                // Failures on attempts one and two are swallowed and retried; the exception from
                // the third attempt is rethrown to the caller.
                if (retryTimes == maxRetries - 1) {
                    throw e;
                }
            }
        }

    }

    /**
     * uploadUrl is used only in the error report; the request itself goes to the map's "Url"
     * entry.
     */
    private HttpResponse startInitiateMultipartUploadRequest(String uploadUrl,
            Map<String, Object> params) {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest request = new NetworkRequest();
        request.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        request.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        RetryPolicy policy = request.getRetryPolicy();
        policy.setMaxNumRetries(DEFAULT_MAX_NUM_RETRIES);
        List<Header> headers = new ArrayList<Header>();
        // Added before convertHeaders, so an "upload_headers" map that has its own Content-Type
        // adds a second header after this empty one.
        headers.add(new BasicHeader("Content-Type", ""));
        convertHeaders(params, headers);
        request.addHeaders(headers);
        request.resetUrl(params.get("Url").toString());
        // POST
        request.method(1);
        HttpResponse httpResponse = null;
        try {
            // A PerformException is logged and reported, then null is returned; callers count a
            // null reply as a failed attempt, and other runtime exceptions pass up to them.
            httpResponse = networkClient.performRequest(request);
        } catch (PerformException e) {
            if (e != null) {
                try {
                    Log.e(TAG, Log.getStackTraceString(e));
                    // Only the URL, the request headers and the stack trace are reported; body and
                    // response are null and the retry count is 0.
                    sendErrorLog(uploadUrl, null, request.getHeaders(), null,
                            0, FAILURE, Log.getStackTraceString(e));
                } catch (Exception ee) {
                }
            }
        }
        return httpResponse;
    }

    private HttpResponse startCompleteMultipartUploadRequest(String uploadUrl,
            Map<String, Object> params, ArrayList<String> etags) {
        NetworkClientOkImpl networkClient = new NetworkClientOkImpl();
        NetworkRequest request = new NetworkRequest();
        request.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        request.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        RetryPolicy policy = request.getRetryPolicy();
        policy.setMaxNumRetries(DEFAULT_MAX_NUM_RETRIES);

        List<Header> headers = new ArrayList<Header>();
        convertHeaders(params, headers);
        request.addHeaders(headers);

        request.resetUrl(params.get("Url").toString());
        // POST
        request.method(1);

        // The ETag list, in the caller's order, is turned into the XML body of the POST.
        String xml = XmlParse.getCompleteMultipartXmlStream(etags);

        ContentTypedString typedString = new ContentTypedString(xml);

        request.output(typedString);

        HttpResponse httpResponse = null;
        try {
            httpResponse = networkClient.performRequest(request);

        } catch (PerformException e) {
            if (e != null) {
                try {
                    Log.e(TAG, Log.getStackTraceString(e));
                    sendErrorLog(uploadUrl, null, request.getHeaders(), null,
                            0, FAILURE, Log.getStackTraceString(e));
                } catch (Exception ee) {
                }
            }
        }
        return httpResponse;
    }

    /**
     * @param uploadUrl
     *            文件上传路径
     * @param params
     *            请求相关参数
     * @param file
     *            要上传的文件
     * @return 上传的结果
     */
    private HttpResponse startUploadRequest(String uploadUrl,
            Map<String, Object> params, File file) {

        // Unlike the initiate and complete requests, uploads go through S3NetworkClientImpl rather
        // than NetworkClientOkImpl.
        S3NetworkClientImpl networkClient = new S3NetworkClientImpl();
        NetworkRequest request = new NetworkRequest();
        request.timeoutMs(DEFAULT_MAX_CONNECT_TIME);
        request.readTimeoutMs(DEFAULT_MAX_READ_TIME);
        RetryPolicy policy = request.getRetryPolicy();
        policy.setMaxNumRetries(DEFAULT_MAX_NUM_RETRIES);

        List<Header> headers = new ArrayList<Header>();
        headers.add(new BasicHeader("Content-Type", ""));
        convertHeaders(params, headers);
        request.addHeaders(headers);

        request.resetUrl(uploadUrl);
        // defaults to PUT
        request.method(getMethod(MapHelper.getStringValueByKey(params, "upload_method", ""), 2));
        // Chosen from the file name's extension, so for a stream upload it follows the "name"
        // entry used for the temporary copy.
        String mimetype = ClientResourceUtils.mimeTypeForFileName(file.getName());
        TypedFile typedFile = new TypedFile(mimetype, file);

        request.output(typedFile);

        HttpResponse httpResponse = null;
        try {
            httpResponse = networkClient.performRequest(request);
        } catch (PerformException e) {
            if (e != null) {
                try {
                    Log.e(TAG, Log.getStackTraceString(e));
                    sendErrorLog(uploadUrl, null, request.getHeaders(), null,
                            0, FAILURE, Log.getStackTraceString(e));
                } catch (Exception ee) {
                }
            }
        }
        return httpResponse;
    }


    private void convertHeaders(Map<String, Object> params,
            List<Header> headers) {
        if (params != null && headers != null) {
            Object uploadheaders = params.get("upload_headers");

            // A non-empty "upload_headers" map replaces the Date and Authorization entries
            // completely; each value becomes a header through String.valueOf, so a null value is
            // sent as "null".
            if (uploadheaders instanceof Map && !((Map) uploadheaders).isEmpty()) {
                Map<String, Object> uploadHeaders = (Map<String, Object>) uploadheaders;
                Iterator keyIterator = uploadHeaders.keySet()
                        .iterator();
                while (keyIterator.hasNext()) {
                    // Keys are cast to String, so a key of any other type throws
                    // ClassCastException.
                    String key = (String) keyIterator.next();
                    headers.add(new BasicHeader(key, String
                            .valueOf(uploadHeaders.get(key))));
                }
            } else {
                // Reached when "upload_headers" is absent, empty or not a map; both "Date" and
                // "Authorization" must then be present, or toString on null throws
                // NullPointerException.
                headers.add(new BasicHeader("Date", params.get("Date").toString()));
                headers.add(new BasicHeader("Authorization", params.get("Authorization").toString()));
            }
        }
    }

    /**
     * Builds a flat map of device and app details plus a nested "request" map, then hands it to
     * the exception reporter; the reporter's result is discarded.
     */
    public void sendErrorLog(String url, Object body, List<Header> headers, Map<String,String> response,
            int retimes, String status, String error) {
        Map<String, Object> map = new HashMap<String, Object>();
        synchronized (LOG_SDF) {
            // Formatting happens under the lock on LOG_SDF because the same formatter instance is
            // shared by every thread and instance.
            map.put("time", DateUtil.getDateString(LOG_SDF));
        }
        map.put("ip", Tools.getHostIp());
        // uid, elapsed_time and session are always sent as empty strings.
        map.put("uid", "");
        map.put("platform", SystemInfoUtil.getModel());

        map.put("app_name",
                SystemInfoUtil.getAppName(AppContextUtils.getContext()));
        map.put("app_version",
                SystemInfoUtil.getVersionCode(AppContextUtils.getContext()));
        map.put("elapsed_time", "");

        map.put("deviceId",
                Tools.getPhoneIMEIorESN(AppContextUtils.getContext()));
        map.put("network",
                SystemInfoUtil.getNetworkTypeName(AppContextUtils.getContext()));
        map.put("session", "");
        map.put("status", status);
        map.put("retry_times", retimes);
        // 添加请求信息
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("url", url);
        // The header list is stored as the object passed in, not as text.
        request.put("header", headers);
        // A null body is sent as "" rather than omitted, so the "body" key is always present.
        if (body != null) {
            request.put("body", String.valueOf(body));
        } else {
            request.put("body", "");
        }
        map.put("request", request);
        // 添加返回信息
        if (response != null) {
            map.put("response", response);
        }

        map.put("error", error);
        doExceptionReporter(map, error);
    }

    private static boolean doExceptionReporter(Map<String, Object> map,
            String error) {
        // Every report uses the same fixed source label and code, with the error text as its
        // message.
        BusinessException bu = new BusinessException("cs-object-sdk", "100001",
                error);
        bu.setLevel(ExcLevel.ERROR);
        // The full map, including the nested request data, travels with the exception as extras.
        bu.setExtras(map);
        boolean send = ExceptionReporter.reportException(bu);
        return send;
    }

    /**
     * Turns an HTTP method name into the numeric code that NetworkRequest.method takes, with the
     * same codes as the literal 1 used above for POST; "DEPRECATED_GET_OR_POST" maps to -1, and
     * any unmatched name, including "", returns defaultMethod.
     */
    private static int getMethod(String methodStr, int defaultMethod) {
        final int result;
        switch (methodStr) {
        case "GET":
            result = 0;
            break;
        case "POST":
            result = 1;
            break;
        case "PUT":
            result = 2;
            break;
        case "DELETE":
            result = 3;
            break;
        case "HEAD":
            result = 4;
            break;
        case "OPTIONS":
            result = 5;
            break;
        case "TRACE":
            result = 6;
            break;
        case "PATCH":
            result = 7;
            break;
        case "DEPRECATED_GET_OR_POST":
            result = -1;
            break;
        default:
            result = defaultMethod;
        }
        return result;
    }

}
