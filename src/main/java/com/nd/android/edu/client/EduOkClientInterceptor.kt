/*
 * An OkHttp interceptor that replaces each outgoing request with a copy rewritten by
 * OkHttpRequestAdapter.rebuild using the stored context, then passes that copy down the chain; one
 * instance is shared through getInstance.
 */
package com.nd.android.edu.client

import android.annotation.SuppressLint
import android.content.Context
import com.nd.android.edu.client.request.OkHttpRequestAdapter
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class EduOkClientInterceptor private constructor(ctx: Context) : Interceptor {

    /**
     * Keeps the application context rather than the caller's, because the instance lives in a
     * static field.
     */
    private val ctx: Context = ctx.applicationContext

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain?): Response {
        if (chain == null) {
            throw IllegalArgumentException("Chain is empty")
        }

        val request = chain.request()
        // 重写request
        val newRequest = OkHttpRequestAdapter(request).rebuild(ctx)
        return chain.proceed(newRequest)
    }

    companion object {

        @SuppressLint("StaticFieldLeak")
        private var instance: EduOkClientInterceptor? = null

        /**
         * The ctx argument matters only on the call that creates the instance; later calls return
         * the same instance whatever context they pass.
         */
        @JvmStatic
        fun getInstance(ctx: Context): EduOkClientInterceptor {
            if (instance == null) {
                synchronized(EduOkClientInterceptor::class) {
                    if (instance == null) {
                        instance = EduOkClientInterceptor(ctx)
                    }
                }
            }
            return instance!!
        }
    }
}
