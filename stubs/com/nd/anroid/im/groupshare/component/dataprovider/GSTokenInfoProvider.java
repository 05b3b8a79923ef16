// Stand-in for the group-share plug-in's data providers (com.nd.anroid.im.groupshare.component.dataprovider),
// absent from the sources: the content service's token for a group file, from the group-share server.
package com.nd.anroid.im.groupshare.component.dataprovider;

import android.util.Log;

import com.nd.anroid.im.groupshare.sdk.baseService.GroupShareConfig;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONObject;

/**
 * "...TokenTaker" (asked by the group file uploader and the token getter with the request JSON:
 * gid, type, dentry_id, path, params): the server's token answer for POST
 * {base}/groups/{gid}/tokens with that request; "" when it fails.
 */
public class GSTokenInfoProvider extends GSBaseProvider {

    private static final String TAG = "GSTokenInfoProvider";

    @Override
    public String getProviderName() {
        return COMPONENT_ID + ".TokenTaker";
    }

    @Override
    public String getString(String pRequestJson) {
        try {
            long gid = new JSONObject(pRequestJson).getLong("gid");
            String url = GroupShareConfig.getInstance().getBaseUrl() + "/groups/" + gid + "/tokens";
            return new ClientResource(url).post(pRequestJson);
        } catch (Exception e) {
            Log.w(TAG, "token: " + e.getMessage());
            return "";
        }
    }
}
