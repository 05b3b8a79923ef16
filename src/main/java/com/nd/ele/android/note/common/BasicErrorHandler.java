/*
 * Converts Retrofit failures into the module's own exception types so callers see one error
 * format. Its constructor also installs an RxJava plugin handler that just prints unhandled Rx
 * errors. Network and unexpected failures become exceptions carrying localized messages. HTTP
 * failures become an InternalServerException when the body parses as an ErrorEntry, and a
 * NoteBizException with Retrofit's message otherwise. Any other kind tries to parse an ErrorEntry,
 * swaps in a local message for its code when one exists, and returns the entry itself or else a
 * SysException.
 */
package com.nd.ele.android.note.common;

import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.exception.InternalServerException;
import com.nd.ele.android.note.exception.LocalErrMessageWrapper;
import com.nd.ele.android.note.exception.NetworkException;
import com.nd.ele.android.note.exception.NoteBizException;
import com.nd.ele.android.note.exception.SysException;
import com.nd.ele.android.note.service.api.ErrorEntry;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

public class BasicErrorHandler implements ErrorHandler {
    private static final String TAG = BasicErrorHandler.class.getSimpleName();

    public BasicErrorHandler() {
        //为rx发生的未处理异常进行处理
        try {
            // RxJavaPlugins accepts one error handler; a second constructor call throws
            // IllegalStateException, which is swallowed so the first handler stays.
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    e.printStackTrace();
                }
            });
        } catch (IllegalStateException ignored) {
            // A handler is already registered; keep it.
        }
    }



    @Override
    public Throwable handleError(RetrofitError err) {
        NoteLog.w("BasicErrorHandler#handleError()", "errorMsg=" + err.getMessage());
        // 加上如下代码后
        // 网络请求超时,url不存在,返回数据结构与解析数据的类不相符等错误都被处理成同一个格式
        Throwable throwable = null;
        switch (err.getKind()) {
            case NETWORK:
                // 网络错误
                throwable = new NetworkException(AppContextUtil.getString(R.string.ele_note_dat_network_error));
                break;
            case HTTP:
                //内部错误
                Response response = err.getResponse();

                if(response != null){
                    // When no response exists or parsing yields null, control falls through to the
                    // generic NoteBizException below.
                    ErrorEntry errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                    if(errorEntry != null){
                        throwable = new InternalServerException(errorEntry);
                        // Leaving the switch here skips the NoteBizException fallback.
                        break;
                    }
                }

                throwable = new NoteBizException(err.getMessage());
                break;
            case UNEXPECTED:
                //系统数据错误
                throwable = new SysException(AppContextUtil.getString(R.string.ele_note_dat_data_error));
                break;
            default:
                //未知错误
                String errMsg = err.getMessage();
                ErrorEntry errorEntry = null;
                try {
                    // If parsing throws, or yields null so getCode throws, the error is logged and
                    // errMsg keeps Retrofit's message, ending in a SysException.
                    errorEntry = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
                    //本地错误消息更换
                    String localErrString = LocalErrMessageWrapper.findLocalErrMessage(errorEntry.getCode());
                    if (!TextUtils.isEmpty(localErrString)) {
                        errMsg = localErrString;
                        errorEntry.setMessage(errMsg);
                    }
                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage());
                }

                // An entry with no local replacement is still returned, keeping its server
                // message.
                if(errorEntry != null)
                    throwable = errorEntry;
                else
                    throwable = new SysException(errMsg);
        }
        return throwable;
    }
}
