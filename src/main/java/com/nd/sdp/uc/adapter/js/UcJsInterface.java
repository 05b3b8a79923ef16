/*
 * Exposes user-center functions to JavaScript as a module under MODULE_NAME. Methods marked sync
 * return a string at once. The others answer through context.success or context.fail, and most of
 * them do their lookup on the network executor, serializing users and org nodes to JSON with the
 * shared Json2Std mapper. getMACContent maps an HTTP method name to an integer code, asks
 * UCManager for MAC data for that request and builds an authorization string from the reply. Ids
 * are read from the JSON params, where a missing key reads as 0.
 */
package com.nd.sdp.uc.adapter.js;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.sdp.android.common.ui.avatar.urlfactory.AccountAvatarUrlFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.accountclient.utils.DeviceInfoUtil;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.RequestDelegateImpl;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * sdp.uc,uc
 */
public class UcJsInterface implements IJsModule {
    /**
     * Returned unchanged by getEntryName.
     */
    private final static String MODULE_NAME = "sdp.uc,UC";

    private static final String TAG = UcJsInterface.class.getSimpleName();


    /**
     * 用于getMACContent接口中method方法的数据值
     */
    private static final String METHOD_DEPRECATED_GET_OR_POST = "DEPRECATED_GET_OR_POST";
    /**
     * Each method name is compared case-insensitively in getMACContent, so "GET", "Get" and "get"
     * all match.
     */
    private static final String METHOD_GET = "get";
    private static final String METHOD_POST = "post";
    private static final String METHOD_PUT = "put";
    private static final String METHOD_DELETE = "delete";
    private static final String METHOD_HEAD = "head";
    private static final String METHOD_OPTIONS = "options";
    private static final String METHOD_TRACE = "trace";
    private static final String METHOD_PATCH = "patch";

    public UcJsInterface() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    /**
     * 获取当前请求的Mac内容
     * @param context
     * {
     *     url // 请求地址
     *     ,method // 请求方法
     * }
     * @return
     * 返回格式：JSON 字符串
     */
    @JsMethod(sync = true)
    public String getMACContent(INativeContext context, JSONObject jsonParams) {
        // A null params object, an empty url or an empty method each return an error message
        // instead of throwing.
        if (jsonParams == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        // optString gives "" for a missing key, and the isEmpty checks below catch that case.
        String url = jsonParams.optString("url");
        String method = jsonParams.optString("method");
        Logger.w(TAG, "MACContentJsInterface getMACContent" +url + " method " + method);
        if (TextUtils.isEmpty(url)) {
            return ProtocolUtils.getErrorMessage(false, "url param  is null");
        }
        if (TextUtils.isEmpty(method)) {
            return ProtocolUtils.getErrorMessage(false, "method param  is null");
        }
        try {
            // Codes handed to RequestDelegateImpl: DEPRECATED_GET_OR_POST gives -1, and get
            // through patch give 0 to 7 in the order of the checks. Example: "Put" matches put and
            // gives 2.
            int methodValue = -1;
            if (METHOD_DEPRECATED_GET_OR_POST.equalsIgnoreCase(method)) {
                methodValue = -1;
            } else if (METHOD_GET.equalsIgnoreCase(method)) {
                methodValue = 0;
            } else if (METHOD_POST.equalsIgnoreCase(method)) {
                methodValue = 1;
            } else if (METHOD_PUT.equalsIgnoreCase(method)) {
                methodValue = 2;
            } else if (METHOD_DELETE.equalsIgnoreCase(method)) {
                methodValue = 3;
            } else if (METHOD_HEAD.equalsIgnoreCase(method)) {
                methodValue = 4;
            } else if (METHOD_OPTIONS.equalsIgnoreCase(method)) {
                methodValue = 5;
            } else if (METHOD_TRACE.equalsIgnoreCase(method)) {
                methodValue = 6;
            } else if (METHOD_PATCH.equalsIgnoreCase(method)) {
                methodValue = 7;
            } else {
                Logger.e(TAG, "invalid method : " + method);
                // Any other method name ends here with an error message, before any request object
                // is built.
                return ProtocolUtils.getErrorMessage(false, "invalid method valid method[GET,POST,PUT,DELETE,HEAD,OPTIONS,PATCH,DEPRECATED_GET_OR_POST]");
            }
            // Pairs the URL with the method code so that UCManager can compute MAC data for this
            // request.
            IRequestDelegate delegate = new RequestDelegateImpl(new ClientResource(url), methodValue);
            String macContent = UCManager.getInstance().getMACContent(delegate, false);
            // A reply that is not valid JSON throws JSONException, which the catch below turns
            // into an error message.
            JSONObject macObject = new JSONObject(macContent);

            // Missing fields become empty strings. A backslash and quote are appended after each
            // value here, and the matching opening pair is added in the builder, so each value
            // ends up wrapped in escaped quotes.
            String _access_token = macObject.optString("access_token", "") + "\\\"";
            String _nonce = macObject.optString("nonce", "") + "\\\"";
            String _mac = macObject.optString("mac", "") + "\\\"";

            // Example: access_token abc, nonce n1 and mac m1 give the text MAC
            // id=\"abc\",nonce=\"n1\",mac=\"m1\", with the backslashes kept in the string.
            StringBuilder authentication = new StringBuilder();
            authentication.append("MAC id=\\\"").append(_access_token).append(",")
                    .append("nonce=\\\"").append(_nonce).append(",")
                    .append("mac=\\\"").append(_mac);
            // Wraps the header text with ProtocolUtils, together with the label "returnMessage".
            return ProtocolUtils.getSuccessMessage(true, "returnMessage", authentication.toString());

        } catch (Exception e) {
            // Any failure while building the request, fetching the MAC data or parsing it is
            // returned as an error message rather than thrown to the JavaScript caller.
            Logger.e(TAG, "getMACContent" + e.getMessage());
            return ProtocolUtils.getErrorMessage(false, "调用出错" + e.getMessage());
        }
    }

    /**
     * 通过用户id获取用户信息
     * @param context
     * {
     *     uid // 用户id
     *     ,realm
     *     ,force
     * }
     */
    @JsMethod(sync = false)
    public void getUserById(final INativeContext context, JSONObject jsonParams) {
        // A null params object fails at once on the calling thread, and the lookup itself runs
        // later on the network executor.
        if (jsonParams == null) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
            return;
        }
        // Missing keys read as 0, "" and false, and these values are passed to UCManager as they
        // are.
        final long uid = jsonParams.optLong("uid");
        final String realm = jsonParams.optString("realm");
        final boolean force = jsonParams.optBoolean("force");
        // The params are read before the hand-off, so later changes to jsonParams do not affect
        // this lookup.
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    User user = UCManager.getInstance().getUserById(uid, realm, force);
                    // A null user is reported as success with the empty object "{}" rather than as
                    // a failure.
                    String userJson = null == user ? "{}" : Json2Std.getObectMapper().writeValueAsString(user);
                    context.success(userJson);
                } catch (DaoException | JsonProcessingException e) {
                    // Only these two exception types reach fail; any other exception leaves run
                    // without calling the context.
                    context.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取当前登陆用户id
     * @param context
     * @return
     */
    @JsMethod(sync = true)
    public String getCurrentUserId(INativeContext context, JSONObject jsonParams) {
        // Returns UCManager's id as a decimal string, even when it is 0 or negative.
        // getCurrentUser, by contrast, fails in those cases.
        long uid = UCManager.getInstance().getCurrentUserId();
        return String.valueOf(uid);
    }


    /**
     * 分页获取用户列表
     * @param context
     * @param jsonParams
     * {
     *     orgId 机构id
     *     ,nodeId 节点id
     *     ,size
     *     ,pageNum
     * }
     */
    @JsMethod(sync = false)
    public void getUsers(final INativeContext context, JSONObject jsonParams) {
        if (jsonParams == null) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
            return;
        }
        // Missing keys read as 0 and go straight to the DAO, which decides how size and pageNum
        // page the results.
        final long orgId = jsonParams.optLong("orgId");
        final long nodeId = jsonParams.optLong("nodeId");
        final int size = jsonParams.optInt("size");
        final int pageNum = jsonParams.optInt("pageNum");
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    List<User> userList = UCDaoFactory.getInstance().newUserDao().list(orgId, nodeId, size, pageNum);
                    // A null list becomes the empty array "[]", so getting no result counts as
                    // success, not failure.
                    String userListJson = null == userList ? "[]" : Json2Std.getObectMapper().writeValueAsString(userList);
                    context.success(userListJson);
                } catch (DaoException | JsonProcessingException e) {
                    context.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 根据节点id获取子节点信息
     * @param context
     * @param jsonParams
     * {
     *     orgId 机构id
     *     ,nodeId 节点id
     *     ,size
     *     ,pageNum
     * }
     */
    @JsMethod(sync = false)
    public void getSubOrgNodes(final INativeContext context, JSONObject jsonParams) {
        if (jsonParams == null) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
            return;
        }
        // Reads the same four keys as getUsers and follows the same path, but against the org node
        // DAO.
        final long orgId = jsonParams.optLong("orgId");
        final long nodeId = jsonParams.optLong("nodeId");
        final int size = jsonParams.optInt("size");
        final int pageNum = jsonParams.optInt("pageNum");
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    List<OrgNode> orgNodeList = UCDaoFactory.getInstance().newOrgNodeDao().list(orgId, nodeId, size, pageNum);
                    // As in getUsers, a null list is sent back as "[]" rather than as a failure.
                    String orgNodeListJson = null == orgNodeList ? "[]" : Json2Std.getObectMapper().writeValueAsString(orgNodeList);
                    context.success(orgNodeListJson);
                } catch (DaoException | JsonProcessingException e) {
                    context.fail(e.getMessage());
                }
            }
        });

    }

    /**
     * 获取子节点的数量
     * @param context
     * @param jsonParams
     * {
     *     orgId 机构id
     *     ,nodeId 节点id
     * }
     */
    @JsMethod(sync = false)
    public void getSubNodeAmount(final INativeContext context, JSONObject jsonParams) {
        if (jsonParams == null) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
            return;
        }
        final long orgId = jsonParams.optLong("orgId");
        final long nodeId = jsonParams.optLong("nodeId");
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {

                try {
                    long subNodeAmount;
                    // A positive nodeId asks the node DAO for that node's child count, while 0, a
                    // negative value or a missing key falls back to the organization-level count
                    // for orgId. Example: {orgId: 5} reads nodeId as 0 and uses the organization
                    // DAO.
                    if (nodeId > 0) {
                        subNodeAmount = UCDaoFactory.getInstance().newOrgNodeDao().getSubNodeAmount(orgId, nodeId);
                    } else {
                        subNodeAmount = UCDaoFactory.getInstance().newOrganizationDao().getSubNodeAmount(orgId);
                    }
                    // The count is sent back as a decimal string, and only DaoException is caught
                    // here.
                    context.success(String.valueOf(subNodeAmount));
                } catch (DaoException e) {
                    context.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取用户数量
     * @param context
     * @param jsonParams
     * {
     *     orgId 机构id
     *     ,nodeId 节点id
     * }
     */
    @JsMethod(sync = false)
    public void getUserAmount(final INativeContext context, final JSONObject jsonParams) {
        if (jsonParams == null) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
            return;
        }
        final long orgId = jsonParams.optLong("orgId");
        final long nodeId  = jsonParams.optLong("nodeId");
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {

                try {
                    long userAmount;
                    // Makes the same choice as getSubNodeAmount: a positive nodeId counts users
                    // under that node, and anything else counts users of the whole organization.
                    if (nodeId > 0) {
                        userAmount = UCDaoFactory.getInstance().newOrgNodeDao().getUserAmount(orgId, nodeId);
                    } else {
                        userAmount = UCDaoFactory.getInstance().newOrganizationDao().getUserAmount(orgId);
                    }
                    context.success(String.valueOf(userAmount));
                } catch (DaoException e) {
                    context.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取当前登陆用户
     * @param context
     * {
     * }
     */
    @JsMethod(sync = false)
    public void getCurrentUser(INativeContext context, JSONObject jsonParams) {
        // A null params object is replaced so the uid can be added; otherwise the caller's object
        // is changed in place by the put below.
        if (null == jsonParams) {
            jsonParams = new JSONObject();
        }
        long uid = UCManager.getInstance().getCurrentUserId();
        // Only a positive id counts as a logged-in user here. The uid key overwrites any uid the
        // caller sent, while realm and force from the params still reach getUserById, which does
        // the async lookup and answers the context.
        if (uid > 0) {
            try {
                jsonParams.put("uid", uid);
                getUserById(context, jsonParams);
            } catch (JSONException e) {
                context.fail(e.getMessage());
            }
        } else {
            context.fail("current user is null");
        }
    }

    @JsMethod(sync = true)
    public String isGuest(INativeContext context, JSONObject jsonParams) {
        // Three result codes: "1" for a guest, "0" for a normal user, and "2" when the check
        // throws.
        final String guestFlag = "1";
        final String userFlag = "0";
        final String executeFailure = "2";
        try {
            return UCManager.getInstance().isGuest() ? guestFlag : userFlag;
        } catch (Exception e) {
            Logger.e(TAG, "isGuest" + e.getMessage());
            return executeFailure;
        }
    }

    @JsMethod(sync = true)
    public String getUcDeviceId(INativeContext context, JSONObject jsonParams) {
        try {
            // Any exception becomes an empty string, so a failure and an empty id look the same to
            // callers.
            return DeviceInfoUtil.getUcDeviceId();
        } catch (Exception e) {
            Logger.e(TAG, "getUcDeviceId" + e.getMessage());
            return "";
        }
    }

    @JsMethod(sync = true)
    public String getAvatarWithUid(INativeContext context, JSONObject jsonParams) {
        if (null == jsonParams) {
            Logger.w(TAG, "param is null");
            return "";
        }
        long uid = jsonParams.optLong("uid");
        // A missing or non-numeric uid reads as 0 and returns "", and every failure path in this
        // method also ends in an empty string.
        if (0 == uid) {
            Logger.w(TAG, "uid param is null");
            return "";
        }
        String realm = jsonParams.optString("realm");
        // size is 0 when absent and realm may be ""; both are passed to CsManager unchanged.
        int sizeInt = jsonParams.optInt("size");
        try {
            return CsManager.getRealAvatar(uid, realm, sizeInt);
        } catch (Exception e) {
            Logger.e(TAG, "" + e.getMessage());
        }
        return "";
    }

    @JsMethod(sync = true)
    public String getAvatarWithAccountId(INativeContext context, JSONObject jsonParams) {
        if (null == jsonParams) {
            Logger.w(TAG, "param is null");
            return "";
        }
        long accountId = jsonParams.optLong("accountId");
        // An accountId of 0, or a missing one, returns "" without building a URL.
        if (0 == accountId) {
            Logger.w(TAG, "accountId param is null");
            return "";
        }
        int sizeInt = jsonParams.optInt("size");
        try {
            // The id is passed as its decimal string together with size, which is 0 when absent.
            AccountAvatarUrlFactory factory = new AccountAvatarUrlFactory();
            return factory.getUrl(String.valueOf(accountId), sizeInt);
        } catch (Exception e) {
            Logger.e(TAG, "" + e.getMessage());
        }
        return "";
    }
}
