/*
 * Builds the JSON envelopes that REST DAO calls hand back: a result with "code" and "data", or an
 * error with "code", "data" and "trace_id". returnError turns a DaoException into that shape. When
 * the exception carries extra error info, it delegates to returnErrorInfo for the "data" part.
 * Every method is static and omits a key when its source value is absent rather than writing a
 * placeholder.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.dao.JSRestDao;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RestDao工具类
 */
public class RestDaoUtils {
    private static final String TAG = RestDaoUtils.class.getSimpleName();

    public RestDaoUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 构造一个RestDao通用返回值Json对象 {"code": 200, "data":{}/"s"}
     * @param iCode 状态码
     * @param response 服务端返回的JsonString，放入Json中的data，会自动转为Json对象
     * @return 返回标准数据：{"code": 200, "data":{}/"s"}
     */
    public static JSONObject returnResult(int iCode, String response) throws JSONException {
        JSONObject resultJson = new JSONObject();
        // 用来存data信息
        JSONObject dataJson = null;
        // data是否为json对象
        boolean data_is_json = false;
        resultJson.put("code", iCode);
        // A null response yields only {"code": iCode} with no "data" key.
        if (response == null) {
            Logger.e(TAG, "returnResult：当前返回的String对象为null");
        } else {
            try {
                // Text holding a JSON object such as {"a":1} becomes a nested object under "data".
                // Plain text such as "ok", or a JSON array such as "[1]", fails to parse as an
                // object and is stored as the raw string.
                dataJson = new JSONObject(response);
                data_is_json = true;
            } catch (JSONException e) {
                Logger.w(TAG, "returnResult: 当前返回的数据无法转换成json对象，数据字符串为：" + response + " 异常信息："
                        + e.getMessage());
            }
            if (data_is_json) {
                resultJson.put("data", dataJson);
            } else {
                resultJson.put("data", response);
            }
        }
        return resultJson;
    }

    /**
     * A null exception gives an empty object. With no status there is no "code". With extra error
     * info, "data" comes from returnErrorInfo; otherwise it holds {"message": status description},
     * or {} when the status is also missing. "trace_id" is added only when a DAO is passed.
     */
    public static JSONObject returnError(DaoException daoException, JSRestDao jsRestDao) throws JSONException {
        JSONObject errorJson = new JSONObject();
        if (daoException != null) {
            if (daoException.getStatus() != null) {
                errorJson.put("code", daoException.getStatus().getCode());
            }
            if (daoException.getExtraErrorInfo() != null) {
                errorJson.put("data", returnErrorInfo(daoException.getExtraErrorInfo()));
            } else {
                JSONObject errorInfoJson = new JSONObject();
                if (daoException.getStatus() != null) {
                    errorInfoJson.put("message", daoException.getStatus().getDescription());
                }
                errorJson.put("data", errorInfoJson);
            }
            if (jsRestDao != null) {
                errorJson.put("trace_id", jsRestDao.getTraceId());
            }
        }
        return errorJson;
    }

    /**
     * Copies the server error details into snake_case keys; a null argument gives {}.
     * JSONObject.put with a null value stores nothing, so absent fields drop out.
     */
    public static JSONObject returnErrorInfo(ExtraErrorInfo errorInfo) throws JSONException {
        JSONObject errorJson = new JSONObject();
        if (errorInfo != null) {
            errorJson.put("code", errorInfo.getCode());
            errorJson.put("message", errorInfo.getMessage());
            errorJson.put("request_id", errorInfo.getID());
            errorJson.put("host_id", errorInfo.getHost());
            errorJson.put("server_time", errorInfo.getServerTime());
        }
        return errorJson;
    }
}
