/*
 * Routes JavaScript calls for the module "sdp.cacheDao" to one cache DAO chosen when the instance
 * is constructed. The constructor parameter's "mode" selects a list DAO for "list", a detail DAO
 * for "detail", and a default DAO otherwise, and the whole parameter object is passed to it. The
 * five data methods run asynchronously and share one guard. When no DAO was built or no argument
 * object was given, they report "incorrect param" through context.fail. Otherwise they pass the
 * same context on, and the DAO reports the result itself.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.smartcan.appfactoryjssdk.dao.CacheDaoDetail;
import com.nd.sdp.smartcan.appfactoryjssdk.dao.CacheDaoList;
import com.nd.sdp.smartcan.appfactoryjssdk.dao.DefaultJsCacheDao;
import com.nd.sdp.smartcan.appfactoryjssdk.dao.ICacheDaoJsInterface;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * CacheDao　处理js交互请求
 */
public class CacheDaoJsHandler implements IJsInstance {

    public static final String TAG = CacheDaoJsHandler.class.getSimpleName();
    public static final String MODULE_NAME = "sdp.cacheDao";
    // list定义来自js传进来的数据
    private static final String MODE_LIST = "list";
    private static final String MODE_DETAIL = "detail";
    /**
     * Null until setConstructParam runs with a non-null parameter; the data methods check it
     * first.
     */
    private ICacheDaoJsInterface iCacheDao = null;

    public CacheDaoJsHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取对象
     * @param param 设置的构造参数{mode:}
     */
    @Override
    public void setConstructParam(JSONObject param) {
        // A null parameter leaves iCacheDao null, so every data call then fails with "incorrect
        // param".
        if (param == null) {
            return;
        }
        // optString gives "" when "mode" is missing, which selects the default DAO below.
        String mode = param.optString("mode");
        if (mode.equals(MODE_LIST)) {
            iCacheDao = new CacheDaoList(param);
        } else if (mode.equals(MODE_DETAIL)) {
            iCacheDao = new CacheDaoDetail(param);
        } else {
            iCacheDao = new DefaultJsCacheDao(param);
        }
    }

    @JsMethod(sync = false)
    public void list(INativeContext context, JSONObject paramJson) {
        // A missing DAO and a missing argument object produce the same error, and the call returns
        // without delegating; the four methods below use the same check.
        if (iCacheDao == null || paramJson == null) {
            context.fail(ProtocolUtils.getErrorMessage(false, "incorrect param"));
            return;
        }
        iCacheDao.list(context, paramJson);
    }

    @JsMethod(sync = false)
    public void nextPage(INativeContext context, JSONObject paramJson) {
        if (iCacheDao == null || paramJson == null) {
            context.fail(ProtocolUtils.getErrorMessage(false, "incorrect param"));
            return;
        }
        // Goes to the same DAO instance as list, which holds any paging state between calls.
        iCacheDao.nextPage(context, paramJson);
    }

    @JsMethod(sync = false)
    public void get(final INativeContext context, JSONObject paramJson) {
        if (iCacheDao == null || paramJson == null) {
            context.fail(ProtocolUtils.getErrorMessage(false, "incorrect param"));
            return;
        }
        iCacheDao.get(context, paramJson);
    }

    @JsMethod(sync = false)
    public void clearListCache(INativeContext context, JSONObject paramJson) {
        if (iCacheDao == null || paramJson == null) {
            context.fail(ProtocolUtils.getErrorMessage(false, "incorrect param"));
            return;
        }
        iCacheDao.clearListCache(context, paramJson);
    }

    @JsMethod(sync = false)
    public void clearDetailCache(INativeContext context, JSONObject paramJson) {
        if (iCacheDao == null || paramJson == null) {
            context.fail(ProtocolUtils.getErrorMessage(false, "incorrect param"));
            return;
        }
        iCacheDao.clearDetailCache(context, paramJson);
    }

    /**
     * Returns a greeting that includes this instance's toString, so a caller can tell instances
     * apart.
     */
    @JsMethod
    public String sayHello(INativeContext context, JSONObject param) {

        Logger.d(TAG, "sayHello is called");

        return "[sync]Hello, this is " + this.toString();
    }

    @JsMethod(sync = false)
    public void sayHelloAsync(INativeContext context, JSONObject paramJson) {
        // Delivers its greeting through context.fail, so JavaScript receives it on the failure
        // callback.
        context.fail("[Async]Hello js, this is " + this.toString());
    }
}
