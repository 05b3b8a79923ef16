// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part org.
package com.nd.ent.anonymous_name;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 游客看到的用户名：向“我的主页”服务查询用户的公开名称，进程内缓存
 */
public final class AnonymousNameManager {

    private static final AnonymousNameManager sInstance = new AnonymousNameManager();

    private final Map<Long, String> mNames = new ConcurrentHashMap<>();
    private volatile String mHostUrl;
    private volatile String mDefaultName;

    private AnonymousNameManager() {
    }

    public static AnonymousNameManager getInstance() {
        return sInstance;
    }

    public String getHostUrl() {
        return mHostUrl;
    }

    /**
     * @param hostUrl     服务地址
     * @param defaultName 查不到名称时使用的名称，null 时用 uid
     * @param lang        保留
     */
    public void setParams(String hostUrl, String defaultName, String lang) {
        mHostUrl = hostUrl;
        mDefaultName = defaultName;
        mNames.clear();
    }

    /**
     * 用户的公开名称；服务没有该用户的名称时为默认名称或 uid
     *
     * @throws DaoException 请求失败
     */
    public String getAnonymousName(long uid) throws DaoException {
        String name = mNames.get(uid);
        if (name != null) {
            return name;
        }
        try {
            ClientResource cr = new ClientResource(mHostUrl + "/users/${uid}/public_name");
            cr.bindArgument("uid", uid);
            name = new JSONObject(cr.get()).optString("name", null);
        } catch (ResourceException e) {
            throw new DaoException(e);
        } catch (JSONException e) {
            name = null;
        }
        if (name == null || name.isEmpty()) {
            name = mDefaultName != null ? mDefaultName : String.valueOf(uid);
        }
        mNames.put(uid, name);
        return name;
    }
}
