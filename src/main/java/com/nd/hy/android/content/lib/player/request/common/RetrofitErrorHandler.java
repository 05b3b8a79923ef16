/*
 * Turns a RetrofitError into an app exception, and on construction registers a global RxJava error
 * handler that only logs. NETWORK errors become NetErrorException with a localised message. An
 * HTTP 500 whose body parses as ErrorEntry becomes InternalServerException, and any other HTTP
 * error becomes SysException. CONVERSION errors become SysException. Every other kind becomes
 * BizException when the body parses, and otherwise SysException with a localised data-error text.
 */
package com.nd.hy.android.content.lib.player.request.common;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.content.lib.player.request.exception.BizException;
import com.nd.hy.android.content.lib.player.request.exception.InternalServerException;
import com.nd.hy.android.content.lib.player.request.exception.NetErrorException;
import com.nd.hy.android.content.lib.player.request.exception.SysException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * 基于 Retrofit 的错误拦截处理
 */
public class RetrofitErrorHandler implements ErrorHandler {

	private static final String TAG = "RetrofitErrorHandler";

	public RetrofitErrorHandler() {

        // RxJavaPlugins accepts only one error handler, and registering a second one throws. The
        // catch keeps any handler the app set first.
        try {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @SuppressLint("LongLogTag")
                @Override
                public void handleError(Throwable e) {
                    // The combined tag is longer than Android's 23-character tag limit, hence the
                    // LongLogTag suppression.
                    Log.e(TAG + " of El Content Lib Player!", e.toString());
                }
            });
        } catch (IllegalStateException ignored) {
            // A handler is already registered; keep it.
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
	}

	@Override
	public Throwable handleError(RetrofitError err) {
		Throwable errThr;
		switch (err.getKind()) {
		case NETWORK:
			String msg = AppContextUtils.getContext().getResources().getString(R.string.el_content_lib_player_net_error_tips);
			errThr = new NetErrorException(msg, err);
			break;
		case HTTP:
			try {
				// If there is no response, or the body cannot be read, the exception is caught
				// below and falls back to SysException.
				Response response = err.getResponse();
				int status = response.getStatus();
				// 服务端错误
				if (status == 500) {
					ErrorEntry entity = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
					if (entity != null) {
						errThr = new InternalServerException(entity.getMessage(), entity, err);
						// The break leaves the switch, skipping the generic SysException at the
						// next step; a 500 with no parsed entry falls through to it.
						break;
					}
				}

				errThr = new SysException(err.getMessage());

			} catch (Exception e) {
				Ln.d(e.getMessage());
				errThr = new SysException(err.getMessage());
			}
			break;
		case CONVERSION:// 数据解析错误
			errThr = new SysException(err.getMessage());
			break;
		default:
			// This call is not inside a try, so a parse failure here is not caught by this method.
			ErrorEntry entity = (ErrorEntry) err.getBodyAs(ErrorEntry.class);
			if (entity != null) {
				errThr = new BizException(entity.getMessage());
			} else {
				String msg2 = AppContextUtils.getContext().getResources().getString(R.string.el_content_lib_player_data_error_tips);
				errThr = new SysException(msg2);
			}
			break;
		}
		// Retrofit throws the returned throwable to the caller in place of the original
		// RetrofitError.
		return errThr;
	}
}
