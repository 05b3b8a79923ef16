/*
 * Asks the server when the Android templates were last updated and returns that as a long. The
 * response is fetched as a raw String and parsed as JSON here. The base address comes from
 * HostUtil's host, as in the other DAOs, and only the platform parameter fills the URL template.
 */
package com.nd.sdp.userinfoview.sdk.internal.dao;

import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.util.HostUtil;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TemplateUpdateTimeDao extends RestDao<String> {

    private static final String TAG = "TemplateUpdateTimeDao";

    public TemplateUpdateTimeDao() {
        // Injection through the SDK component happens on construction, so the component must exist
        // before this DAO is created.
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
     * 获取模版最后更新时间.
     * @return 时间戳
     */
    public long getTemplateUpdateTime() throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("platform","Android");
        String result = this.get(getResourceUri()+"/templates/${platform}/update_time", params, String.class);
        // Defaults to 0. Callers also get 0 when the response is not valid JSON, in which case the
        // error is logged under TAG, or when it has no update_time field, since optLong falls back
        // to 0.
        long updateTime = 0L;
        try {
            JSONObject jsonObject = new JSONObject(result);
            updateTime = jsonObject.optLong("update_time");
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return updateTime;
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
