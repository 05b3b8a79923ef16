/*
 * Adds the client's headers to any request wrapped in a RequestAdapter. It merges the request's
 * own User-Agent with the one from UserAgentUtils, picks the Accept type by host, marks the
 * request with the e101 header and builds the result. The adapter decides how headers are stored
 * and what the built target is.
 */
package com.nd.android.edu.client

import android.content.Context
import android.util.Log
import com.nd.android.edu.client.request.RequestAdapter
import com.nd.hy.android.commons.util.device.UserAgentUtils

object EduRequestHandler {

    /**
     * user agent
     */
    const val KEY_USER_AGENT = "User-Agent"
    /**
     * accept
     */
    const val KEY_ACCEPT = "Accept"
    /**
     * edu tag
     */
    const val KEY_EDU_REQ = "e101"


    /**
     * The User-Agent is read before any header is replaced, so the request's existing value
     * becomes the prefix of the new one.
     */
    fun <Target> handleRequest(ctx: Context, request: RequestAdapter<Target>): Target {
        //设置UA
        val ua = fixUserAgent(ctx, request)
        // 设置ua
        return request.putHeader(KEY_USER_AGENT, ua)
                // 设置accept
                .putHeader(KEY_ACCEPT, genAcceptHeader(request.getHost()))
                //设置edutag
                .putHeader(KEY_EDU_REQ, "1")
                .buildTarget()
    }

    /**
     * 根据host确定accept的类型
     */
    fun genAcceptHeader(host: String?): String {
        // Hosts must match exactly; a null host becomes an empty string, which is not listed, so
        // it gets application/json.
        if (sBasicPlatformHosts.contains(host ?: "")) {
            Log.d("UcClient", "request basic platform: " + host)
            return "application/sdp+json"
        } else {
            return "application/json"
        }
    }


    /**
     * 补充或者修改user agent
     *
     * @param ctx 上下文
     * @param uaBase 原默认UA
     * @return 新UA
     */
    private fun modifyUserAgent(ctx: Context, uaBase: String?): String {
        //1. 补充
        EduProductUtils.setupUserAgent(ctx)
        //2. 获取
        var ua = UserAgentUtils.get(ctx)
        //3. 修改
        if (uaBase != null) {
            // For a base of A and a product string B the result is A B; without a base the product
            // string is used alone.
            ua = "$uaBase $ua"
        }
        //4. 返回
        return ua
    }

    /**
     * 根据参数的默认UA获取新的UA
     *
     * @param ctx 上下文
     * @param dec RequestAdapter
     * @return 新UA
     */
    private fun <T> fixUserAgent(ctx: Context, dec: RequestAdapter<T>): String {
        // 获取默认ua
        val uaBase = dec.getHeader(KEY_USER_AGENT)
        // 获取新的ua
        return modifyUserAgent(ctx, uaBase)

    }

    /**
     * 可以接收新资源格式的平台
     */
    private val sBasicPlatformHosts = listOf(
            "platform-a.example",
            "resources.platform-a.example",
            "resources-b.example",
            "test.platform-c.example",
            "gateway.platform-d.example",
            "content.platform-d.example",
            "service.platform-d.example",
            "debug.platform-e.example",
            "demo.platform-f.example",
            "platform-f.example")
}
