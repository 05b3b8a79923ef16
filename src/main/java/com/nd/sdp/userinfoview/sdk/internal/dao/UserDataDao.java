/*
 * Posts a query for user data items and returns the parsed UserDataList. getUserDataList wraps the
 * uids, item ids, extra params and timestamp in an SMUids body and posts it to the query action
 * path under HostUtil's host. It attaches the same fixed _maf_header option as the template DAO,
 * and request failures surface as DaoException.
 */
package com.nd.sdp.userinfoview.sdk.internal.dao;

import android.support.annotation.NonNull;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.dao.entity.UserDataList;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.util.HostUtil;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 用户数据(badge)请求Dao
 */
public final class UserDataDao extends RestDao<UserDataList> {

    /**
     * Null until the constructor's call to the SDK component's inject fills it.
     */
    @Inject
    ILog mILog;

    public UserDataDao() {
        Dagger.instance.getSDKCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return HostUtil.instance().getHost();
    }

    /**
     * 获取用户数据.
     * 
     * @param uids 检索条件: uid集合
     * @param itemIds 检索条件: key集合
     * @param extParams 检索条件: extParams
     * @param timestamp 时间戳
     *
     * @return 用户数据集合
     *
     * @throws DaoException
     */
    public UserDataList getUserDataList(List<String> uids, List<String> itemIds,
        Map<String, String> extParams, long timestamp) throws DaoException {

        SMUids body = new SMUids(uids, itemIds,extParams,timestamp);
        // The id lists and params travel in the request body rather than the URL. The third
        // argument is passed as null, and the parsed response is returned as a UserDataList.
        return this.post(getResourceUri()+"/client/users/items/actions/query", body, null,
            UserDataList.class, getCustomHeaders());
    }


    @NonNull
    private HashMap<String, Object> getCustomHeaders() {
        JSONObject customHeads = new JSONObject();
        HashMap<String, Object> options = new HashMap<>();
        try {
            customHeads.put("uivs-pom-version", "84");
            customHeads.put("uivs-git-revision", "288");
            options.put("_maf_header", customHeads);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return options;
    }
}
