/*
 * A read-only key-value provider. getString looks the key up as a group id among the groups known
 * locally through MyGroupsProxy and answers a JSON text. The update methods ignore writes and the
 * number getters answer null.
 */
package nd.sdp.android.im.sdk.group.dataProvider;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroupsProxy;

/**
 * The conversation of a group: the key is the group id in decimal, the value JSON {"gid", "conv_id", "name"} of
 * the group as known locally, "" for an unknown group or a key that is no number.
 */
public class GroupConvInfoDataProvider extends KvDataProviderBase {
    public static final String ProviderName = "com.nd.sdp.im.group.ConvInfoTaker";
    private final List<String> mFilters = new ArrayList<>();

    /**
     * The context is not kept.
     */
    public GroupConvInfoDataProvider(Context pContext) {
        super();
    }

    @Override
    public void upDate(Map<String, String> pMap) {

    }

    @Override
    public void upDate(String pKey, String pValue) {

    }

    @Override
    public List<String> getProviderFilter() {
        return mFilters;
    }

    @Override
    public String getProviderName() {
        return ProviderName;
    }

    @Override
    public Float getFloat(String pKey) throws NumberFormatException {
        return null;
    }

    @Override
    public String getString(String pKey) {
        if (TextUtils.isEmpty(pKey)) {
            return "";
        }
        try {
            // A key such as "12a" throws NumberFormatException and gives ""; "1001" with no local
            // group also gives "".
            Group group = MyGroupsProxy.getInstance().getLocalGroupByGid(Long.parseLong(pKey));
            if (group == null) {
                return "";
            }
            // For group 1001 named Team with conversation c1 this yields a JSON object with gid
            // 1001, conv_id "c1" and name "Team"; org.json's put drops a key whose value is null,
            // so a group without a name comes back without "name".
            return new JSONObject().put("gid", group.getGid()).put("conv_id", group.getConvid())
                    .put("name", group.getGroupName()).toString();
        } catch (NumberFormatException | JSONException e) {
            return "";
        }
    }

    @Override
    public Integer getInt(String pKey) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String pKey) throws NumberFormatException {
        return null;
    }
}
