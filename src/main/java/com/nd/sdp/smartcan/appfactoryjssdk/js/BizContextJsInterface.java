/*
 * Exposes a business-context key/value store to JavaScript under the module "sdp.BizContext".
 * setConstructParam binds the instance to one IBizContext: an existing one found by id, or else a
 * new one kept in memory or backed by database storage. The JS methods all run synchronously,
 * check their arguments and the bound context first, and return fallbacks instead of throwing. The
 * fallback is "" for string getters, {} for the flag lookup and "false" for mutators. Flag strings
 * pass through stringToBiz, which maps empty to DEFAULT and "add_http_head" to ADD_HTTP_HEADER and
 * rejects anything else.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.DbBizContextStorage;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 提供js的接口
 */
public class BizContextJsInterface implements IJsInstance {

    /** module name */
    public static final String MODULE_NAME = "sdp.BizContext";
    /**
     * Mutators return booleans as strings through String.valueOf, so failure is the text "false".
     */
    private static final String DEFAULT_RETURN = "false";
    public static final String TAG = BizContextJsInterface.class.getSimpleName ();
    private static final String DEFAULT_NULL = "";
    private static final String KEY = "key";
    private static final String ID = "id";
    private static final String TYPE = "type";
    // 扩展参数，bizFlag对应tag，value是具体值
    private static final String FLAG = "flag";
    private static final String VALUE = "value";
    // 业务标记，目前所支持的
    public static final String ADD_HTTP_HEAD = "add_http_head";

    /**
     * Null until setConstructParam binds a context; every JS method checks it before use.
     */
    private IBizContext mBizContext;

    public BizContextJsInterface () {
        if (Boolean.FALSE) {
            System.out.println (Hack.class);
        }
    }

    /**
     *
     * @param param {obj}.id 外部传的id用于查找指定IBizContext
     *        {obj}.type 无id即没有指定过IBizContext，则此字段有效
     *
     *  @see IJsInstance#setConstructParam(JSONObject)
     */
    @Override
    public void setConstructParam (JSONObject param) {
        // With no parameters nothing is bound, so every later call returns its fallback.
        if (param == null) {
            Logger.w (TAG, "param is null");
            return;
        }
        // optString returns "" for a missing key, so absent id or type count as empty below.
        String id = param.optString (ID);
        String type = param.optString (TYPE);

        if (!TextUtils.isEmpty (id)) {
            // An unknown id gives null here and falls through to creating a new context.
            mBizContext =  BizContextManager.getInstance ().getBizContext (id);
        }
        Logger.d (TAG, "id = " + id + " ,mBizContext = " + mBizContext);
        if (TextUtils.isEmpty (id) || mBizContext == null) {
            Logger.w (TAG, "mBizContext or id is null");
            Logger.d (TAG, "type = " + type);
            // Empty or "memory" creates a context without changing storage. Any other type besides
            // "persistence" leaves mBizContext unchanged, normally null.
            if (TextUtils.isEmpty (type) || type.equals ("memory")) {
                mBizContext = BizContextManager.getInstance ().createBizContext ();

            } else if (type.equals ("persistence")) {

                BizContextManager bizContextManager = BizContextManager.getInstance ();
                // Storage is installed on the shared manager before creating, so the new context
                // is backed by database storage.
                bizContextManager.setStorage (new DbBizContextStorage (AppContextUtils.getContext ()));
                mBizContext = bizContextManager.createBizContext ();
            }
        }
    }

    /**
     *获取id
     * @see IBizContext#getId()
     */
    @JsMethod (sync = true)
    public String getId (INativeContext nativeContext, JSONObject params) {
        // Returns "" when no context is bound.
        String id = DEFAULT_NULL;
        if (mBizContext == null) {
            Logger.w (TAG, "mBizContext is null");
        } else {
            id = mBizContext.getId ();
        }
        return id;
    }

    /**
     * 根据key获取value
     * @see IBizContext#getValue(String)
     * @param params{key}
     * @return String key  value
     */
    @JsMethod (sync = true)
    public String getValueByKey (INativeContext nativeContext, JSONObject params) {
        // Returns "" for null params, no context, or an empty key; otherwise returns the context's
        // value for the key.
        String value = DEFAULT_NULL;
        if (params == null) {
            Logger.w (TAG, "param is null");
            return value;
        }
        if (mBizContext == null) {
            Logger.w (TAG, "mBizContext is null");
            return value;
        }
        String key = params.optString (KEY);
        if (TextUtils.isEmpty (key)) {
            Logger.w (TAG, "key is null");
            return value;
        }
        Logger.d (TAG, "getValueByKey = " + mBizContext.getValue (key));
        return mBizContext.getValue (key);
    }

    /**
     * 根据key获取与其对应的一组值
     * @see IBizContext#getValue(BizConstant.BizFlag)
     * @return key value ......
     */
    @JsMethod (sync = true)
    public JSONObject getValueByFlag (INativeContext nativeContext, JSONObject params) {
        // Returns the key/value map stored under a flag as a JSON object. For example,
        // {"flag":"add_http_head"} reads ADD_HTTP_HEADER and an absent flag reads DEFAULT. An
        // unknown flag, null params, no context, or a null map all give {}.
        JSONObject returnJson = new JSONObject ();

        if (params == null) {
            Logger.w (TAG, "param is null");
            return returnJson;
        }
        if (mBizContext == null) {
            Logger.w (TAG, "mBizContext is null");
            return returnJson;
        }
        String flag = params.optString (FLAG);
        Logger.d (TAG, "getValueByFlag flag = " + flag);
        BizConstant.BizFlag bizFlag = stringToBiz (flag);
        if (bizFlag == null) {
            Logger.w (TAG, "bizFlag is null");
            return returnJson;
        }
        Map<String, String> map = mBizContext.getValue (bizFlag);
        if (map == null) {
            Logger.w (TAG, "map is null");
            return returnJson;
        }
        // Copies the map's entries into a fresh object, replacing the empty fallback.
        returnJson = new JSONObject (map);
        Logger.d (TAG, "getValueByFlag value = " + returnJson.toString ());
        return returnJson;
    }

    /**
     * 根据key设置一个值
     * @see IBizContext#putValue(String, String, com.nd.smartcan.commons.util.dataRelay.BizConstant.BizFlag)
     * @param params key value flag
     * @return result
     */
    @JsMethod (sync = true)
    public String setValue (INativeContext nativeContext, JSONObject params) {
        // Needs a non-empty key and value and a recognized flag. For example,
        // {"key":"k","value":"v"} stores under DEFAULT and returns whatever putValue reports,
        // while {"key":"k","value":"v","flag":"x"} returns "false".
        if (params == null) {
            Logger.w (TAG, "param is null");
            return DEFAULT_RETURN;
        }
        if (mBizContext == null) {
            Logger.w (TAG, "mBizContext is null");
            return DEFAULT_RETURN;
        }
        String key = params.optString (KEY);
        String flag = params.optString (FLAG);
        String value = params.optString (VALUE);
        boolean result = true;
        BizConstant.BizFlag bizFlag = stringToBiz (flag);
        if (TextUtils.isEmpty (key) || TextUtils.isEmpty (value) || bizFlag == null) {
            result = false;
            Logger.w (TAG, "key value or bizFlag is null");
        } else {
            Logger.d (TAG, "setValue flag = " + flag + " , key = " + key + " , value = " + value);
            result = mBizContext.putValue (key, value, bizFlag);
        }

        return String.valueOf (result);
    }

    /**
     * 增加一个数据的标记
     * @see IBizContext#addFlag(String, com.nd.smartcan.commons.util.dataRelay.BizConstant.BizFlag)
     * @param params flag,key
     * @return result
     */
    @JsMethod (sync = true)
    public String addFlag (INativeContext nativeContext, JSONObject params) {
        // Tags an existing key with a flag; an empty key or unrecognized flag gives "false"
        // without calling the context.
        if (params == null) {
            Logger.w (TAG, "param is null");
            return DEFAULT_RETURN;
        }
        if (mBizContext == null) {
            Logger.w (TAG, "mBizContext is null");
            return DEFAULT_RETURN;
        }
        String key = params.optString (KEY);
        String flag = params.optString (FLAG);
        Logger.d (TAG, "addFlag  flag = " + flag + " , key = " + key);
        BizConstant.BizFlag bizFlag = stringToBiz (flag);
        boolean result = true;
        if (TextUtils.isEmpty (key) || bizFlag == null) {
            result = false;
            Logger.w (TAG, "key or bizFlag is null");
        } else {
            result = mBizContext.addFlag (key, bizFlag);
        }

        return String.valueOf (result);
    }

    /**
     * 移除数据的标记
     * @see IBizContext#removeFlag(String, com.nd.smartcan.commons.util.dataRelay.BizConstant.BizFlag)
     * @param params flag key
     * @return result
     */
    @JsMethod (sync = true)
    public String removeFlag (INativeContext nativeContext, JSONObject params) {
        // Mirrors addFlag, but clears the flag; the same checks give "false".
        if (params == null) {
            Logger.w (TAG, "param is null");
            return DEFAULT_RETURN;
        }
        if (mBizContext == null) {
            Logger.w (TAG, "mBizContext is null");
            return DEFAULT_RETURN;
        }
        String key = params.optString (KEY);
        String flag = params.optString (FLAG);
        Logger.d (TAG, "removeFlag flag = " + flag + " , key = " + key);
        BizConstant.BizFlag bizFlag = stringToBiz (flag);
        boolean result = true;
        if (TextUtils.isEmpty (key) || bizFlag == null) {
            result = false;
            Logger.w (TAG, "key or bizFlag is null");
        } else {
            result = mBizContext.removeFlag (key, bizFlag);
        }

        return String.valueOf (result);
    }

    /**
     * 移除key和对应的value
     * @see IBizContext#removeKey(String)
     * @param params {key}
     * @return result
     */
    @JsMethod (sync = true)
    public String removeKey (INativeContext nativeContext, JSONObject params) {
        // Deletes a key and its value; an empty key gives "false" without calling the context.
        if (params == null) {
            Logger.w (TAG, "param is null");
            return DEFAULT_RETURN;
        }
        if (mBizContext == null) {
            Logger.w (TAG, "mBizContext is null");
            return DEFAULT_RETURN;
        }
        String key = params.optString (KEY);
        Logger.d (TAG, "removeKey  , key = " + key);
        boolean result = true;
        if (TextUtils.isEmpty (key)) {
            result = false;
            Logger.w (TAG, "key  is null");
        } else {
            result = mBizContext.removeKey (key);
        }
        return String.valueOf (result);
    }

    /**
     * Returns null for any unrecognized flag, which each caller treats as invalid input. The empty
     * string maps to DEFAULT, so omitting "flag" is allowed.
     */
    private BizConstant.BizFlag stringToBiz (String flag) {
        Logger.d (TAG, "cur stringToBiz strflag = " + flag);
        // Each branch below overwrites this initial value.
        BizConstant.BizFlag bizFlag = BizConstant.BizFlag.DEFAULT;
        if (TextUtils.isEmpty (flag)) {
            bizFlag = BizConstant.BizFlag.DEFAULT;
        } else if (flag.equals (ADD_HTTP_HEAD)) {
            bizFlag = BizConstant.BizFlag.ADD_HTTP_HEADER;
        } else {
            bizFlag = null;
        }
        return bizFlag;
    }
}
