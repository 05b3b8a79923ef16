package com.nd.hy.android.elearning.mystudy.util;

import com.nd.hy.android.elearning.mystudy.request.common.ErrorEntry;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

import retrofit.RetrofitError;

/**
 * The error a failed my-study request shows: the server's message (its JSON body's "message") with the HTTP status
 * as the code; a failure no server answered gets code 0 and the failure's own message.
 */
public final class RankErrorTipsUtil {

    private RankErrorTipsUtil() {
    }

    public static ErrorEntry GetBizError(Throwable throwable) {
        if (throwable instanceof RetrofitError && ((RetrofitError) throwable).getResponse() != null) {
            RetrofitError error = (RetrofitError) throwable;
            String message = error.getMessage();
            try {
                InputStream body = error.getResponse().getBody() == null ? null : error.getResponse().getBody().in();
                if (body != null) {
                    Scanner scanner = new Scanner(body, "UTF-8").useDelimiter("\\A");
                    String text = scanner.hasNext() ? scanner.next() : "";
                    message = new JSONObject(text).optString("message", message);
                }
            } catch (Exception e) {
                // the body is no JSON error: the failure's own message stays
            }
            return new ErrorEntry(error.getResponse().getStatus(), message);
        }
        return new ErrorEntry(0, throwable == null ? null : throwable.getMessage());
    }
}
