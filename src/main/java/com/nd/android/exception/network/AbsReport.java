/*
 * Uploads locally stored exception records to a JSON-log endpoint as a single gzip multipart POST,
 * while subclasses choose which records to read and what to do afterwards. doUpload runs doNet on
 * the calling thread. doNet asks queryContent for at most 100 records and 80000 bytes, sends them,
 * tells the ITask listener, and then calls dealUploadSuccess or dealUploadFail. The count field is
 * shared state: queryContent must set it to the number of records it consumed so that
 * dealUploadSuccess can act on exactly those.
 */
package com.nd.android.exception.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.torsavio.smartbaseutils.net.MarsBaseOKDao;
import com.torsavio.smartbaseutils.net.MarsNetException;
import com.torsavio.smartbaseutils.net.bean.MarsNetEntity;
import com.torsavio.smartbaseutils.utils.DeviceUtils;
import com.nd.android.exception.AppUtils;
import com.nd.android.exception.ExceptionReporterUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsReport extends MarsBaseOKDao<MarsNetEntity, MarsNetEntity> {

    protected String TAG = "AbsReport";

    protected Context ctx;
    protected ITask iTask;
    protected String urlHost;

    /**
     * Number of leading records the last queryContent consumed, sent or skipped. queryContent
     * writes it and dealUploadSuccess reads it within the same doNet call, so concurrent doNet
     * calls on one instance would share it.
     */
    protected int count = 0;

    public AbsReport(Context ctx, String urlHost, ITask iTask) {
        this.urlHost = urlHost;
        this.ctx = ctx;
        this.iTask = iTask;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return urlHost+"/v1/json_logs";
    }

    @Override
    protected MarsNetEntity doNet(MarsNetEntity body) throws MarsNetException {
        // Starts as a failure, so null or empty content skips the request and takes the failure
        // branch. Only a successful response clears it to null.
        Throwable exception = new MarsNetException(999,"请求失败");
        // 100 and 80000 are the record and byte caps passed to subclasses. An empty JSON array
        // "[]" is not empty text, so it is still posted.
        String content = queryContent(ctx, 100, 80000);

        if(!TextUtils.isEmpty(content)) {
            // The JSON text goes to ExceptionReporterUtils.gzip, and the returned file becomes the
            // entries part, which the entries_encoding field marks as gzip.
            File file = ExceptionReporterUtils.gzip(ctx, content);
            RequestBody mRequestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("app_id", ctx.getPackageName())
                    .addFormDataPart("app_name", AppUtils.getAppName(ctx))
                    .addFormDataPart("app_version", AppUtils.getAppVersionName(ctx))
                    .addFormDataPart("device_type", "android")
                    .addFormDataPart("device_id", DeviceUtils.getDeviceUUID(ctx,false))
                    .addFormDataPart("os_version", android.os.Build.VERSION.RELEASE)
                    .addFormDataPart("client_uid", ExceptionReporterUtils.getUid())
                    .addFormDataPart("entries_encoding","gzip")
                    .addFormDataPart("entries","", RequestBody.create(MediaType.parse("application/zip"),file))
                    .build();

            // The client is built lazily on the first upload and then reused.
            if (okHttpClient == null) {
                okHttpClient = buildClient().build();
            }
            if (mRequestBody != null) {
                Request request = new Request.Builder().url(getResourceUri()).post(mRequestBody).build();
                try {
                    // execute() is synchronous, so doNet blocks the calling thread until the
                    // server answers or an IOException ends the call.
                    Response response = okHttpClient.newCall(request).execute();
                    if (response != null) {
                        if (!response.isSuccessful()) {
                            String errMsg = "code :" + response.code() + ", message :" + response.message();
                            // A non-2xx status becomes a MarsNetException with the HTTP code; for
                            // example, status 500 gives a message starting "code :500, message :".
                            exception = new MarsNetException(response.code(), !TextUtils.isEmpty(errMsg) ? errMsg : "请求失败");
                        } else {
                            exception = null;
                        }
                        response.close();
                    } else {
                        exception = new MarsNetException(-999, "response is null");
                    }

                } catch (IOException e) {
                    // A network failure keeps the IOException so that its message is logged below.
                    exception = e;
                }
            }
        }

        // The listener is told of every finished attempt, success or failure, before the success
        // or failure handling runs.
        if(iTask != null)
            iTask.onUploadFinish();

        if(exception == null){
            try {
                // dealUploadSuccess runs first. If it throws, the catch below swallows the error
                // and the last upload time is not updated.
                dealUploadSuccess();
                ExceptionReporterUtils.setLastUploadTime(ctx);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }else{
            dealUploadFail();
            String msg =  "";
            if(!TextUtils.isEmpty(exception.getMessage())) {
                msg = exception.getMessage();
            }else{
                msg = " upload fail";
            }
            Log.e(TAG,msg);
        }

        // The result is always null, so callers learn the outcome only through ITask and the
        // subclass hooks.
        return null;
    }

    /**
     * Public entry point that runs the whole upload on the current thread and swallows the checked
     * exception doNet declares.
     */
    public void doUpload(){
        try {
            doNet(null);
        } catch (MarsNetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询要上报的内容
     *
     * @param ctx 上下文
     * @param updateLimitCount 每次上传的条数
     * @param updateLimitSize 每次上传数据的大小
     * @return 要上报的内容
     */
    protected abstract String queryContent(Context ctx, int updateLimitCount, int updateLimitSize);

    /**
     * 上传成功后，处理数据库
     */
    protected abstract void dealUploadSuccess() throws Throwable;

    /**
     * 上传失败后，进行操作
     */
    protected abstract void dealUploadFail();

    /**
     * Copies each map entry into a JSONObject. An entry that put rejects, such as a non-finite
     * double, is logged and left out, and the rest of the record is kept.
     */
    protected JSONObject map2JSONObject(Map<String, Object> extras) {
        JSONObject reportParam = new JSONObject();
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            try {
                reportParam.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return reportParam;
    }

    public interface ITask{
        void onUploadFinish();
    }
}
