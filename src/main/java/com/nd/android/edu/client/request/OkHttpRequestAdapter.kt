/*
 * Wraps an OkHttp Request so header edits collect in one lazily created builder until buildTarget
 * produces the new request.
 */
package com.nd.android.edu.client.request

import okhttp3.Request

/**
 * http request接口的实现
 *
 */
class OkHttpRequestAdapter(private val request: Request): RequestAdapter<Request> {

    var builder: Request.Builder? = null

    override fun getHost(): String? {
        return request.url().host()
    }

    /**
     * Reads the original request, not headers put since.
     */
    override fun getHeader(key: String): String? {
        return request.header(key)
    }

    override fun putHeader(key: String, value: String): RequestAdapter<Request> {
        if (builder == null) {
            builder = request.newBuilder()
        }
        builder!!.removeHeader(key)
        builder!!.addHeader(key, value)
        return this
    }

    override fun buildTarget(): Request {
        val ret = builder?.build() ?: request
        // Cleared so a later putHeader starts again from the original request.
        builder = null
        return ret
    }
}
