/*
 * Supplies content-service tokens for group share operations on one group. Each getToken call
 * packs the group id and request details into JSON, hands that JSON to a key-value provider from
 * the group share plug-in, and parses the reply into TokenInfo. An empty reply, unparsable JSON,
 * or a TokenInfo without a token all end in ProxyException, which uses the reply's errorInfo when
 * present.
 */
package nd.sdp.android.im.group_upload.groupFile;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGroupFileTokenImpl implements IGetToken {
    /**
     * Group id fixed at construction and sent as gid in every token request.
     */
    private long mGid;

    GetGroupFileTokenImpl(long gid) {
        mGid = gid;
    }

    @Override
    public TokenInfo getToken(TokenType type, String path, String dentryId, String params) throws
            Exception {
        String input = genRequestJson(mGid, type.toString(), path, dentryId, params);

        String tokenJson = getGroupShareToken(input);
        // When the provider is missing, an empty string comes back, so that case also ends here.
        if (TextUtils.isEmpty(tokenJson)) {
            throw new ProxyException("group share token json empty");
        } else {
            TokenInfo tokenInfo = null;
            try {
                tokenInfo = ClientResourceUtils.stringToObj(tokenJson, TokenInfo.class);
            } catch (ResourceException pE) {
                // A parse failure is only printed. tokenInfo stays null and the check below
                // reports it.
                pE.printStackTrace();
            }

            if (tokenInfo == null) {
                throw new ProxyException("group share token null");
            }

            if (!TextUtils.isEmpty(tokenInfo.token)) {
                return tokenInfo;
            } else {
                if (!TextUtils.isEmpty(tokenInfo.errorInfo)) {
                    throw new ProxyException(tokenInfo.errorInfo);
                } else {
                    throw new ProxyException("group share token filed empty");
                }
            }
        }
    }

    /**
     * 调起群共享后台业务接口，返回 token
     *
     * @param requestJson 用来获取群共享返回 token 的 json
     * @return 群共享返回的 token
     */
    private String getGroupShareToken(String requestJson) {
        Log.e("gshare", "getGroupShareToken");
        IKvDataProvider provider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider
                ("com.nd.sdp.component.groupshareplug-in.TokenTaker");
        if (provider == null) {
            return "";
        }
        return provider.getString(requestJson);
    }

    /**
     * 生成群共享获取 token 的接口的参数
     *
     * @param groupId  群 gid
     * @param opType   操作的 type
     * @param path     操作的路径
     * @param dentryId 操作的 dentry Id
     * @return 获取token的json参数
     */
    private String genRequestJson(long groupId, String opType, String path, String dentryId, String
            params) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gid", groupId);
            jsonObject.put("type", opType);
            jsonObject.put("dentry_id", dentryId);

            // path and params are added only when non-empty, while dentry_id is always put, and
            // org.json drops a key whose value is null. For example, gid 42 with an empty path and
            // empty params gives an object holding only gid, type and dentry_id.
            if (!TextUtils.isEmpty(path)) {
                jsonObject.put("path", path);
            }
            if (!TextUtils.isEmpty(params)) {
                jsonObject.put("params", params);
            }
            return jsonObject.toString();
        } catch (JSONException pE) {
            pE.printStackTrace();
        }
        return null;
    }
}
