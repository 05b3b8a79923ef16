/*
 * Adapts OkHttp calls onto a retrofit-style client. The shared OkHttpClient installs this object
 * as its own application interceptor, so every request it sends is converted to a
 * retrofit.client.Request and executed by EduClientCompat.execute instead of proceeding down the
 * chain. The retrofit response is then converted back into an OkHttp Response. Before each
 * conversion, intercept refreshes the user agent and makes sure the UcClientNetInterceptor
 * instance is registered with SecurityDelegate. Request bodies pass through an okio Buffer, and
 * response bodies are read fully into a Buffer when their source is requested.
 */
package com.nd.sdp.android.uc.client

import com.nd.android.edu.client.EduProductUtils
import com.nd.smartcan.core.security.SecurityDelegate
import com.nd.smartcan.frame.util.AppContextUtils

import java.io.OutputStream
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

import okio.Buffer
import okio.BufferedSource

import retrofit.mime.TypedInput
import retrofit.mime.TypedOutput

object MafDaoInterceptor : Interceptor {

    /**
     * Because this object is added as an interceptor and intercept never calls chain.proceed,
     * calls through this client are answered by intercept rather than by OkHttp's own network
     * stack.
     */
    private val client: OkHttpClient = run {
        OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(20L, TimeUnit.SECONDS)
                .addInterceptor(this)
                .build()
    }

    fun getBaseClient(): OkHttpClient {
        return client
    }

    override fun intercept(chain: Interceptor.Chain?): Response {

        // This runs on every request, so the registration check below is repeated per call, but it
        // only adds the interceptor when it is absent.
        setupNetworkInterceptor()

        // The chain is nullable only because of the override signature, and a null chain throws
        // NullPointerException here.
        val ok3Request: Request = chain!!.request()
        val retrofitRequest = ok3Request.toRetrofit()
        val retrofitResponse = EduClientCompat.execute(retrofitRequest)

        return retrofitResponse.toOk3(ok3Request)
    }

    /**
     * 设置UserAgent并注册拦截器
     */
    fun setupNetworkInterceptor() {
        EduProductUtils.setupUserAgent(AppContextUtils.getContext());
        registerE101NetInterceptor()
    }

    /**
     * 将E101网络拦截器注册到SecurityDelegate,已注册则跳过
     */
    private fun registerE101NetInterceptor() {
        // Registration is skipped when the delegate's list already contains the singleton, so
        // repeated calls do not add duplicates.
        if (SecurityDelegate.getInstance().getNetworkInterceptor() == null
                || !SecurityDelegate.getInstance().getNetworkInterceptor().contains(UcClientNetInterceptor.getInstance())) {
            SecurityDelegate.getInstance().registerNetworkInterceptor(UcClientNetInterceptor.getInstance())
        }
    }

    private fun Request.toRetrofit(): retrofit.client.Request {
        val ok3Request: Request = this
        val method = ok3Request.method()
        val url = ok3Request.url().toString()

        val headers = ArrayList<retrofit.client.Header>()
        // toMultimap groups repeated header names, and each value becomes its own retrofit Header,
        // so "Accept: a" and "Accept: b" yield two entries.
        for (entry in ok3Request.headers().toMultimap().entries) {
            for (value in entry.value) {
                headers += retrofit.client.Header(entry.key, value)
            }
        }

        val body = this.body()
        val retrofitRequestBody: TypedOutput? = body.createRequestBody()

        return retrofit.client.Request(method, url, headers, retrofitRequestBody)
    }

    private fun retrofit.client.Response.toOk3(req: Request): Response {
        val ok3ResponseBuilder = okhttp3.Response.Builder()
                .code(status)
                .protocol(Protocol.HTTP_1_1)
        val okHttp3HeaderBuilder = okhttp3.Headers.Builder()
        headers.forEach {
            okHttp3HeaderBuilder.add(it.name, it.value)
        }
        val body = body

        return ok3ResponseBuilder.headers(okHttp3HeaderBuilder.build())
        .body(headers.createResponseBody(body))
        .message(reason)
        .request(req)
        .build()
    }

    private fun okhttp3.RequestBody?.createRequestBody(): TypedOutput? {
        val body = this ?: return null
        return object : TypedOutput {
            val buf = Buffer()

            override fun mimeType(): String? {
                return body.contentType()?.toString()
            }

            /**
             * The OkHttp body is first written into the buffer, and the buffer is then copied to
             * out.
             */
            override fun writeTo(out: OutputStream?) {
                body.writeTo(buf)
                buf.writeTo(out)
            }

            override fun fileName(): String? {
                return null
            }

            override fun length(): Long {
                // This can be -1 when OkHttp does not know the body length.
                return body.contentLength()
            }
        }
    }

    /**
     * 将retrofit响应体包装为OkHttp响应体,缺少类型时取响应头中的Content-Type
     */
    private fun List<retrofit.client.Header>?.createResponseBody(body: TypedInput?): okhttp3.ResponseBody? {
        val responseBody = body ?: return null

        return object : okhttp3.ResponseBody() {
            override fun contentLength(): Long {
                return responseBody.length()
            }

            override fun contentType(): MediaType? {
                var mimeType: String? = responseBody.mimeType()
                // The fallback order is the body's mime type, then the first header named exactly
                // "Content-Type" (case-sensitive), then JSON with UTF-8.
                if ("" == mimeType || mimeType == null) {
                    this@createResponseBody?.apply {
                        forEach {
                            if ("Content-Type" == it.name) {
                                mimeType = it.value
                                return@apply
                            }
                        }
                    }
                    if (mimeType == null || mimeType == "") {
                        mimeType = "application/json;charset=utf-8"
                    }
                }

                return MediaType.parse(mimeType)
            }

            override fun source(): BufferedSource {
                val okBuf = Buffer()
                // Each call to source() reads the whole input stream into memory.
                okBuf.readFrom(responseBody.`in`())
                return okBuf
            }

        }
    }

}
