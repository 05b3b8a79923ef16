/*
 * Fetches template data for a list of component keys over REST. getTemplateList fills a params map
 * whose keys match the ${platform} and ${componentKeys} placeholders in its URL template. It
 * builds the base address from HostUtil's host and passes the options from getCustomHeaders. It
 * returns the parsed TemplateList or throws DaoException.
 */
package com.nd.sdp.userinfoview.sdk.internal.dao;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.dao.entity.TemplateList;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.util.HostUtil;
import com.nd.sdp.userinfoview.sdk.internal.util.UserInfoUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 模板数据请求DAO.
 */
public final class TemplateDao extends RestDao<TemplateList> {

    public TemplateDao() {
        // Runs the SDK component's injection in the constructor, so the component must already be
        // set up whenever this DAO is created.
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
     * 获取模版数据.
     * @param componentKeys 检索条件: 组件key列表
     * @return 模版数据
     */
    public TemplateList getTemplateList(List<String> componentKeys) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("platform","Android");
        // The key list is flattened into one string by UserInfoUtils.listToString, so it fills the
        // single componentKeys placeholder.
        params.put("componentKeys", UserInfoUtils.listToString(componentKeys));
        return this.get(getResourceUri()+"/templates/${platform}/items?component_keys=${componentKeys}",
                params, TemplateList.class, getCustomHeaders());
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
