/*
 * A Retrofit Client that sends each request through SimpleRestDao and turns any ResourceException
 * into either a network error or an ordinary Response. When SimpleRestDao throws
 * UnSupportException, the request goes through UcSupportClient instead, and the result is passed
 * to the handler's checkResponse.
 */
package com.nd.sdp.android.uc.client

import android.text.TextUtils
import com.nd.sdp.android.uc.client.rest.SimpleRestDao
import com.nd.sdp.android.uc.client.rest.UcRestClient
import com.nd.sdp.android.uc.client.rest.UnSupportException
import com.nd.smartcan.core.restful.ResourceException
import com.nd.smartcan.core.restful.Status
import retrofit.RetrofitError
import retrofit.client.Client
import retrofit.client.Header
import retrofit.client.Request
import retrofit.client.Response
import retrofit.mime.TypedInput
import retrofit.mime.TypedString
import java.io.IOException

/**
 * 教育版Client兼容
 *
 */
object EduClientCompat: Client {
    val clientHandler: UcClientHandler
    val supportClient: Client

    /**
     * Runs once, on first use of the object, so the network interceptor setup happens before the
     * first request.
     */
    init {
        clientHandler = UcClientHandlerImpl()
        supportClient = UcSupportClient()
        MafDaoInterceptor.setupNetworkInterceptor()
    }

    @Throws(IOException::class)
    override fun execute(request: Request?): Response {
        return execute(request!!, null, null)
    }

    @Throws(IOException::class)
    fun execute(request: Request, componentName: String?, interceptor: UcClientInterceptor?): Response {
        return try {
            SimpleRestDao("", request.url).request(request, componentName, interceptor)
        } catch (ex: ResourceException) {
            // The handler is told about every caught ResourceException before it is mapped.
            clientHandler.handleResourceException(this, request, ex)
            val status = ex.status
            // Status codes that Status.isConnectorError accepts are rethrown as a Retrofit network
            // error; any other code becomes a Response with that code and description, no headers,
            // and the error JSON as the body.
            if (Status.isConnectorError(status.code)) {
                throw RetrofitError.networkError(request.url, UcRestClient.NetworkConnectException(ex))
            } else {
                Response(request.url,
                        ex.status.code,
                        ex.status.description,
                        ArrayList<Header>(),
                        getInfoJson(ex))
            }
        } catch (unSupportException: UnSupportException) {
            // 走旧的流程
            normalRequest(request)
        }
    }

    private fun getInfoJson(ex: ResourceException?): TypedInput? {
        return if (ex != null && ex.extraErrorInfo != null) {
            val extraErrorInfo = ex.extraErrorInfo
            val json = extraErrorInfo.json
            // A null or empty JSON string gives a Response with no body.
            if (TextUtils.isEmpty(json)) null else TypedString(json)
        } else {
            null
        }
    }


    @Throws(IOException::class)
    private fun normalRequest(request: Request): Response {
        val result = supportClient.execute(request)
        return clientHandler.checkResponse(this, result, request)
    }
}
