/*
 * Lets every response pass through unchanged and only looks at it as a side effect: for a 409 with
 * a body that is not content-encoded, it reads a copy of the body as text, parses it with
 * ExtraErrorInfo, and when the code is ERROR_CLIENT_NOT_MATCH it hands a ResourceException to
 * SecurityDelegate.handleError. Each check before parsing (missing body or source, unsupported
 * charset, binary-looking bytes, explicit zero length) returns the response untouched. isPlaintext
 * and bodyEncoded are the two checks that keep non-text bytes out of the parser.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;

/**
 * OkHttp的拦截器，用于处理409的统一处理
 */

public class Maf409ErrorHandlerInterceptor implements Interceptor {
    /**
     * Fallback charset when the body's content type names none.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TAG = Maf409ErrorHandlerInterceptor.class.getName();

    public Maf409ErrorHandlerInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A null chain or a null response from proceed gives null back instead of a response.
        if (chain == null) {
            Logger.e(TAG, "chain is null");
            return null;
        }
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response == null) {
            Logger.e(TAG, "response is null");
            return null;
        }
        // Compressed bodies are skipped because their bytes cannot be decoded as text here.
        if (409 == response.code() && HttpHeaders.hasBody(response)
                && !bodyEncoded(response.headers())) {

            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                Logger.e(TAG, "responseBody is null");
                return response;
            }
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // Uses the charset in the content type, for example charset=GBK, and keeps
                    // UTF-8 when none is given; an unknown name ends the check.
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    Logger.e(TAG, "APF" + e.getMessage());
                    return response;
                }
            }

            BufferedSource source = responseBody.source();

            if (source == null) {
                Logger.e(TAG, "responseBody.source() is null");
                return response;
            }

            // Loads the whole body into the source's buffer so it can be inspected without
            // consuming what the next reader will read.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            if (buffer == null) {
                Logger.e(TAG, "responseBody.source().buffer() is null");
                return response;
            }

            if (!isPlaintext(buffer)) {
                return response;
            }

            // contentLength() can be -1 when the length is unknown, so only an explicit zero skips
            // parsing; such bodies are still read.
            if (responseBody.contentLength() == 0) {
                return response;
            }

            // Reading from a clone leaves the original buffer full, so whoever gets the returned
            // response can still read the body.
            String result = buffer.clone().readString(charset);
            // 对409做处理
            ResourceException clientError = new ResourceException(Status.CLIENT_ERROR_CLIENT_NOT_MATCH);
            ExtraErrorInfo info = ExtraErrorInfo.toObject(result);
            clientError.setExtraErrorInfo(info);
            // The error code is read back from the exception that will be passed to handleError,
            // so the code that is checked is the one that exception carries.
            ExtraErrorInfo extraErrorInfo = clientError.getExtraErrorInfo();
            if (extraErrorInfo != null) {
                String errCode = extraErrorInfo.getCode();
                if (ExtraErrorInfo.ERROR_CLIENT_NOT_MATCH.equals(errCode)) {
                    SecurityDelegate.getInstance().handleError(
                            null,
                            clientError
                    );
                }
            }
        }
        return response;
    }

    /**
     * 判断是不是一个文本协议 Returns true if the body in question probably contains human readable
     * text. Uses a small sample of code points to detect unicode control characters commonly used in
     * binary file signatures.
     */
    private static boolean isPlaintext(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // Samples at most the first 64 bytes and decodes at most 16 code points from them.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                // One control character that is not whitespace, such as a NUL byte, marks the body
                // as binary; tabs and newlines are allowed.
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            Logger.e(TAG, "APF" + e.getMessage());
            return false;
        }
    }

    /**
     * A missing Content-Encoding header or "identity" means the body is not encoded; any other
     * value, such as gzip, means it is.
     */
    private boolean bodyEncoded(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }
}
