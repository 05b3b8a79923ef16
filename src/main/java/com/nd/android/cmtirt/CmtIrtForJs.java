/*
 * Bridges comment and counter calls from a JavaScript context to the native comment services. The
 * constructor stores the given configuration in the shared CmtIrtConfigManager singleton and
 * rejects null. Each @JsMethod first rejects a null param, then starts a new thread. On that
 * thread it reads request fields from the JSON, calls a service obtained from
 * CmtIrtServiceFactory.INSTANCE, converts the result to JSON under "result", and calls
 * context.success. A DaoException goes instead to handleFail, which reports a "message" through
 * context.fail.
 */
package com.nd.android.cmtirt;

import android.text.TextUtils;
import android.util.Log;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.geo.CmtIrtGeography;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * js入口类
 *
 */
public class CmtIrtForJs {
    /**
     * Log tag used for every log line in this bridge.
     */
    private static final String TAG = "CmtIrtForJs";

    /**
     * JSON keys shared by request parsing and response building, so renaming one changes both what
     * JavaScript sends and what it receives. The spelling "longtitude" is the key actually
     * exchanged.
     */
    private static final String PARAM_BIZ_TYPE = "biz_type";
    private static final String PARAM_OBJECT_TYPE = "object_type";
    private static final String PARAM_OBJECT_ID = "object_id";
    private static final String PARAM_OBJECT_UID = "object_uid";
    private static final String PARAM_PARENT_OBJECT_TYPE = "parent_object_type";
    private static final String PARAM_PARENT_OBJECT_ID = "parent_object_id";
    private static final String PARAM_PARENT_OBJECT_UID = "parent_object_uid";
    private static final String PARAM_CONTENT = "content";
    private static final String PARAM_CLIENT_TYPE = "client_type";
    private static final String PARAM_FORUM_ID = "forum_id";
    private static final String PARAM_FORUM_CATEGORY = "forum_category";
    private static final String PARAM_MESSAGE = "message";
    private static final String PARAM_RESULT = "result";
    private static final String PARAM_GEO = "geo";
    private static final String PARAM_SCOPE_TYPE = "scope_type";
    private static final String PARAM_SCOPE_ID = "scope_id";
    private static final String PARAM_ADDITION = "addition";
    private static final String PARAM_LONGTITUDE = "longtitude";
    private static final String PARAM_LATITUDE = "latitude";
    private static final String PARAM_CITY = "city";
    private static final String PARAM_ADDRESS = "address";
    private static final String PARAM_ID = "id";
    /**
     * orgId and vOrgId are read with -1 as the default when the key is absent.
     */
    private static final String PARAM_ORG_ID = "orgId";
    private static final String PARAM_V_ORG_ID = "vOrgId";

    /**
     * 初始化接口定义
     *
     * @param configInterface 配置接口实现
     */
    public CmtIrtForJs(ICmtIrtConfigInterface configInterface) {
        // Fails fast, before the config is stored, so no null config reaches the singleton.
        if (configInterface == null) {
            throw new IllegalArgumentException("ICmtIrtConfigInterface 不能为空");
        }
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(configInterface);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 评论、回复\n
     *
     * @param context 入口参数
     * @param param 评论、回复参数
     * @param bizId 业务标识
     */
    @JsMethod(sync = false)
    public void createComment(final INativeContext context, final JSONObject param,final String bizId) {
        // On failure checkIsValidParam has already called context.fail, so returning here avoids a
        // second callback.
        if (!checkIsValidParam(context, param)) {
            return;
        }

        // A new thread per call keeps the blocking service call off the caller's thread. The
        // success or fail callback is therefore invoked from this background thread.
        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Log.e(TAG, "createComment param = " + param.toString());

                CmtIrtPostComment postComment = new CmtIrtPostComment();

                // With org.json, optString gives "" and optLong gives 0 for missing keys, so
                // absent fields are sent as empty values rather than null.
                postComment.setBizType(param.optString(PARAM_BIZ_TYPE));
                postComment.setObjectType(param.optString(PARAM_OBJECT_TYPE));
                postComment.setObjectId(param.optString(PARAM_OBJECT_ID));
                postComment.setObjectUid(param.optLong(PARAM_OBJECT_UID));
                // Only the parent object type is guarded by has(). The parent id and uid below are
                // always set, to "" or 0 when absent.
                if (param.has(PARAM_PARENT_OBJECT_TYPE)) {
                    postComment.setParentObjectType(param.optString(PARAM_PARENT_OBJECT_TYPE));
                }
                postComment.setParentObjectId(param.optString(PARAM_PARENT_OBJECT_ID));
                postComment.setParentObjectUid(param.optLong(PARAM_PARENT_OBJECT_UID));
                postComment.setForumId(param.optString(PARAM_FORUM_ID));
                postComment.setForumCategory(param.optString(PARAM_FORUM_CATEGORY));
                postComment.setContent(param.optString(PARAM_CONTENT));
                postComment.setClientType(param.optString(PARAM_CLIENT_TYPE));
                // Geo is attached only when "geo" is a JSON object. Any other value leaves geo
                // unset.
                JSONObject geoJson = param.optJSONObject(PARAM_GEO);
                if (geoJson != null) {
                    CmtIrtGeography geo = new CmtIrtGeography();
                    geo.setLongtitude(geoJson.optString(PARAM_LONGTITUDE));
                    geo.setLatitude(geoJson.optString(PARAM_LATITUDE));
                    geo.setCity(geoJson.optString(PARAM_CITY));
                    geo.setAddress(geoJson.optString(PARAM_ADDRESS));
                    postComment.setGeo(geo);
                }
                postComment.setAddition(param.optString(PARAM_ADDITION));
                postComment.setScopeId(param.optString(PARAM_SCOPE_ID));
                postComment.setScopeType(param.optString(PARAM_SCOPE_TYPE));

                long orgId = param.optLong(PARAM_ORG_ID, -1);
                long vOrgId = param.optLong(PARAM_V_ORG_ID, -1);

                JSONObject args = new JSONObject();
                try {
                    // Blocking service call. bizId is passed through untouched.
                    CmtIrtComment createCommentResult = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(
                            postComment, orgId, vOrgId, bizId);
                    // A JSONException while building the result is only logged, and success is
                    // still sent, possibly without "result".
                    try {
                        JSONObject commentJson = getCommentJson(createCommentResult);
                        args.put(PARAM_RESULT, commentJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If the service returned null, getCommentJson returns null. org.json's put
                    // then drops the key, so success carries "{}".
                    context.success(args.toString());
                } catch (DaoException e) {
                    e.printStackTrace();
                    // args is still empty here, so the failure payload holds only the message.
                    handleFail(context, e, args);
                }
            }
        }).start();
    }

    /**
     * 删除评论\n
     * @param context 入口参数
     * @param param  删除参数
     *
     */
    @JsMethod(sync = false)
    public void deleteComment(final INativeContext context, final JSONObject param) {
        if (!checkIsValidParam(context, param)) {
            return;
        }

        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Log.e(TAG, "deleteComment param = " + param.toString());

                JSONObject args = new JSONObject();
                try {
                    // A missing "comment_id" is passed as "", because optString supplies that
                    // default.
                    CmtIrtComment deleteCommentResult = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().deleteComment(param.optString("comment_id"));
                    try {
                        JSONObject commentJson = getCommentJson(deleteCommentResult);
                        args.put(PARAM_RESULT, commentJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.success(args.toString());
                } catch (DaoException e) {
                    e.printStackTrace();
                    handleFail(context, e, args);
                }
            }
        }).start();
    }

    /**
     * Copies every comment field into a JSON object. A null comment gives null. Null field values
     * are dropped by org.json's put, and a JSONException stops the copying but still returns the
     * fields added so far. The geo block is nested only when present.
     */
    private static JSONObject getCommentJson(CmtIrtComment createCommentResult) {
        JSONObject commentJson = null;
        if (createCommentResult == null) {
            return null;
        }

        commentJson = new JSONObject();
        try {
            commentJson.put(PARAM_ID, createCommentResult.getId());
            commentJson.put("cmt_id", createCommentResult.getCmtId());
            commentJson.put("uid", createCommentResult.getUid());
            commentJson.put("op_time", createCommentResult.getOpTime());
            commentJson.put("content", createCommentResult.getContent());
            commentJson.put(PARAM_BIZ_TYPE, createCommentResult.getBizType());
            commentJson.put(PARAM_OBJECT_TYPE, createCommentResult.getObjectType());
            commentJson.put(PARAM_OBJECT_ID, createCommentResult.getObjectId());
            commentJson.put(PARAM_OBJECT_UID, createCommentResult.getObjectUid());
            commentJson.put(PARAM_PARENT_OBJECT_TYPE, createCommentResult.getParentObjectType());
            commentJson.put(PARAM_PARENT_OBJECT_ID, createCommentResult.getParentObjectId());
            commentJson.put(PARAM_PARENT_OBJECT_UID, createCommentResult.getParentObjectUid());
            commentJson.put(PARAM_FORUM_CATEGORY, createCommentResult.getForumCategory());
            commentJson.put(PARAM_FORUM_ID, createCommentResult.getForumId());
            commentJson.put(PARAM_CLIENT_TYPE, createCommentResult.getClientType());
            if (createCommentResult.getGeo() != null) {
                CmtIrtGeography geo = createCommentResult.getGeo();
                JSONObject geoJson = new JSONObject();
                geoJson.put(PARAM_LONGTITUDE, geo.getLongtitude());
                geoJson.put(PARAM_LATITUDE, geo.getLatitude());
                geoJson.put(PARAM_CITY, geo.getCity());
                geoJson.put(PARAM_ADDRESS, geo.getAddress());
                commentJson.put(PARAM_GEO, geoJson);
            }
            commentJson.put("status", createCommentResult.getStatus());
            commentJson.put(PARAM_SCOPE_TYPE, createCommentResult.getScopeType());
            commentJson.put(PARAM_SCOPE_ID, createCommentResult.getScopeId());
            commentJson.put(PARAM_ADDITION, createCommentResult.getAddition());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return commentJson;
    }

    /**
     * Returns false and reports "param is null" through context.fail. Only param is checked, so
     * context must be non-null.
     */
    private static boolean checkIsValidParam(INativeContext context, JSONObject param) {
        if (param == null) {
            Log.w(TAG, "param is null");
            context.fail(ProtocolUtils.getErrorMessage(false, "param is null"));
            return false;
        }
        return true;
    }

    /**
     * 评论列表\n
     * @param context 入口参数
     * @param param 评论列表查询参数
     *
     */
    @JsMethod(sync = false)
    public void getCommentList(final INativeContext context, final JSONObject param) {
        if (!checkIsValidParam(context, param)) {
            return;
        }

        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Log.e(TAG, "getCommentList param = " + param.toString());

                String bizType = param.optString(PARAM_BIZ_TYPE);
                String id = param.optString(PARAM_OBJECT_ID);
                // Without "max_cmt_id" the upper bound is Long.MAX_VALUE, so the caller sets no
                // limit on comment ids.
                long maxId = Long.MAX_VALUE;
                if (param.has("max_cmt_id")) {
                    maxId = param.optLong("max_cmt_id");
                }
                // A missing "size" gives 0 and a missing "$count" gives false, using the optInt
                // and optBoolean defaults.
                int size = param.optInt("size");
                boolean isNeedCount = param.optBoolean("$count");

                long orgId = param.optLong(PARAM_ORG_ID, -1);
                long vOrgId = param.optLong(PARAM_V_ORG_ID, -1);

                // No object id list is ever passed for comment lists.
                String objectIds = null;
                JSONObject args = new JSONObject();
                try {
                    CmtIrtCommentList commentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getCommentList(
                            bizType, id, maxId, size, isNeedCount, objectIds, orgId, vOrgId);
                    try {
                        JSONObject resultJson = new JSONObject();
                        resultJson.put("count", commentList.getCount());
                        JSONArray itemArray = new JSONArray();
                        List<CmtIrtComment> itemList = commentList.getItems();
                        // A null item list still produces an empty "items" array, so the result
                        // always has "count" and "items".
                        if (itemList != null) {
                            for (CmtIrtComment cmtIrtComment : itemList) {
                                JSONObject commentJson = getCommentJson(cmtIrtComment);
                                itemArray.put(commentJson);
                            }
                        }
                        resultJson.put("items", itemArray);
                        args.put(PARAM_RESULT, resultJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.success(args.toString());
                } catch (DaoException e) {
                    e.printStackTrace();
                    handleFail(context, e, args);
                }
            }
        }).start();
    }

    /**
     * 评论数\n
     * 点赞数\n
     * 收藏数\n
     * @param context 入口参数
     * @param param 评论数查询参数
     *
     */
    @JsMethod(sync = false)
    public void getObjectCounterList(final INativeContext context, final JSONObject param) {
        if (!checkIsValidParam(context, param)) {
            return;
        }

        new Thread(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                Log.e(TAG, "getObjectCounterList param = " + param.toString());

                String bizType = param.optString(PARAM_BIZ_TYPE);
                String objectType = param.optString(PARAM_OBJECT_TYPE);
                List<String> objectIds = null;
                // Missing or non-array "object_ids" passes null. Each element is converted with
                // optString, so numbers arrive as their string form.
                JSONArray jsonArray = param.optJSONArray("object_ids");
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    objectIds = new ArrayList<String>(length);
                    for (int i = 0; i < length; i++) {
                        objectIds.add(jsonArray.optString(i));
                    }
                }
                // "$select" is split on commas without trimming. For example, "comment,praise"
                // gives ["comment", "praise"], and an empty or missing value passes null.
                String select = param.optString("$select");
                List<String> selectTypes = null;
                if (!TextUtils.isEmpty(select)) {
                    String[] split = select.split(",");
                    selectTypes = new ArrayList<String>(split.length);
                    for (String string : split) {
                        selectTypes.add(string);
                    }
                }
                long orgId = param.optLong(PARAM_ORG_ID, -1);
                long vOrgId = param.optLong(PARAM_V_ORG_ID, -1);

                JSONObject args = new JSONObject();
                try {
                    CmtIrtObjectCounterList objectCounterList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounterList(
                            bizType, objectType, objectIds, selectTypes, orgId, vOrgId);
                    try {
                        JSONObject result = new JSONObject();
                        result.put("count", objectCounterList.getCount());
                        JSONArray itemArray = new JSONArray();
                        List<CmtIrtObjectCounter> items = objectCounterList.getItems();
                        if (items != null) {
                            for (CmtIrtObjectCounter cmtIrtObjectCounter : items) {
                                JSONObject objectCountJson = new JSONObject();
                                // Each counter is put in its own try, so one failing field still
                                // adds a partial object and the loop continues.
                                try {
                                    objectCountJson.put(PARAM_ID, cmtIrtObjectCounter.getId());
                                    objectCountJson.put("comment", cmtIrtObjectCounter.getComment());
                                    objectCountJson.put("praise", cmtIrtObjectCounter.getPraise());
                                    objectCountJson.put("favor", cmtIrtObjectCounter.getFavor());
                                    objectCountJson.put("is_praised", cmtIrtObjectCounter.isPraised());
                                    objectCountJson.put("is_favored", cmtIrtObjectCounter.isFavored());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                itemArray.put(objectCountJson);
                            }
                        }
                        result.put("items", itemArray);
                        args.put(PARAM_RESULT, result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    context.success(args.toString());
                } catch (DaoException e) {
                    e.printStackTrace();
                    handleFail(context, e, args);
                }
            }
        }).start();
    }

    /**
     * Adds "message" as "DaoException " plus the exception message and sends the whole object to
     * context.fail. Example: the message "timeout" gives {"message":"DaoException timeout"}. A
     * JSONException here is logged, and fail is still called.
     */
    private void handleFail(INativeContext context, DaoException e, JSONObject args) {
        try {
            args.put(PARAM_MESSAGE, "DaoException " + e.getMessage());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        context.fail(args.toString());
    }
}
